/*
 * Shows, when run, a single-choice dialog for a KFSJJxyxg with one hard-coded item. The session
 * number gives the checked item, and the submit helper handles both item taps and Cancel.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgFixedTypeDialog implements Runnable {

	final KFSJJxyxg owner;
	
	public KFSJJxyxgFixedTypeDialog(KFSJJxyxg owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择定期定额种类");
		builder.setSingleChoiceItems(new CharSequence[]{"按月扣划"}, KFSJJxyxg.getSessionNo(owner), KFSJJxyxg.getSubmitHelper(owner));
		builder.setNegativeButton("取消", KFSJJxyxg.getSubmitHelper(owner));
		builder.show();
	}

}
