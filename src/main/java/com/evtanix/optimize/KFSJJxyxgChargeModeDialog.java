/*
 * Shows, when run, a charge-mode single-choice dialog for a KFSJJxyxg. The owner's session number
 * marks the checked item, and its query helper handles both item taps and Cancel.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgChargeModeDialog implements Runnable {

	final KFSJJxyxg owner;
	
	public KFSJJxyxgChargeModeDialog(KFSJJxyxg owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择收费方式");
		// The list holds one entry: the label of the options element at the owner's selected
		// index.
		builder.setSingleChoiceItems(new CharSequence[]{owner.options.get(KFSJJxyxg.getSelectedIndex(owner)).getLabel()}, KFSJJxyxg.getSessionNo(owner), KFSJJxyxg.getQueryHelper(owner));
		builder.setNegativeButton("取消", KFSJJxyxg.getQueryHelper(owner));
		builder.show();
	}

}
