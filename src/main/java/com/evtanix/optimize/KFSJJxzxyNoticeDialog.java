/*
 * Shows, when run, an alert for a KFSJJxzxy titled with the revise_notice string, with the owner's
 * notice message as its text. Its single OK button uses KFSJJxzxyNoticeConfirmListener, which
 * reads this task's code.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxzxy;
import com.evtanix.plat.android.YintaiSecurity.R;

public class KFSJJxzxyNoticeDialog implements Runnable {

	final KFSJJxzxy owner;
	final int code;
	
	public KFSJJxzxyNoticeDialog(KFSJJxzxy owner, int code){
		this.owner = owner;
		this.code = code;
	}
	
	@Override
	public void run() {
		new AlertDialog.Builder(owner.getContext())
		.setTitle(owner.getResources().getString(R.string.revise_notice))
		.setMessage(KFSJJxzxy.getNoticeMessage(owner))
		.setPositiveButton("确定", new KFSJJxzxyNoticeConfirmListener(this))  
		.create()  
		.show();
	}

}
