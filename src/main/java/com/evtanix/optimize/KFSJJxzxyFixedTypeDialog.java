/*
 * Shows, when run, a single-choice dialog listing the owner's fixedTypeItems, with its fixed
 * selected index as the checked item. The fixed choice listener handles both item taps and Cancel.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;

public class KFSJJxzxyFixedTypeDialog implements Runnable {

	final KFSJJxzxy owner;
	
	public KFSJJxzxyFixedTypeDialog(KFSJJxzxy owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择定期定额种类");
		builder.setSingleChoiceItems(owner.fixedTypeItems, KFSJJxzxy.getFixedSelectedIndex(owner), KFSJJxzxy.getFixedChoiceListener(owner));
		builder.setNegativeButton("取消", KFSJJxzxy.getFixedChoiceListener(owner));
		builder.show();
	}

}
