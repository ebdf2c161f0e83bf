/*
 * Runnable that shows a single-choice dialog of the owner's statusList, with the owner's current
 * status index preselected; item taps and the cancel button both go to the listener from
 * getStatusListener, which tells them apart by the which value.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

public class ProtocolStateDialog implements Runnable {

	final KFSJJdqde owner;

	public ProtocolStateDialog(KFSJJdqde kFSJJdqde) {
		owner = kFSJJdqde;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner
				.getContext());
		builder.setTitle("请选择协议状态");
		builder.setSingleChoiceItems(
				(CharSequence[]) owner.statusList.toArray(new CharSequence[owner.statusList.size()]),
				KFSJJdqde.getStatusIndex(owner) ,
				KFSJJdqde.getStatusListener(owner));
		builder.setNegativeButton("取消", KFSJJdqde.getStatusListener(owner));
		builder.show();
	}
}
