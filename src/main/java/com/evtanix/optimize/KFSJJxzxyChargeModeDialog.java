/*
 * Shows, when run, a charge-mode dialog for a KFSJJxzxy. Its one item is the charge mode of the
 * fundInfos element at the owner's selected index. The charge selected index gives the checked
 * item, and the charge choice listener handles taps and Cancel.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyChargeModeDialog implements Runnable {

	final KFSJJxzxy owner;
	
	public KFSJJxzxyChargeModeDialog(KFSJJxzxy owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择收费方式");
		builder.setSingleChoiceItems(new CharSequence[]{owner.fundInfos.get(KFSJJxzxy.getSelectedIndex(owner)).getChargeMode()}, KFSJJxzxy.getChargeSelectedIndex(owner), KFSJJxzxy.getChargeChoiceListener(owner));
		builder.setNegativeButton("取消", KFSJJxzxy.getChargeChoiceListener(owner));
		builder.show();
	}

}
