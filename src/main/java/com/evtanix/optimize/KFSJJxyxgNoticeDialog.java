/*
 * Shows, when run, an alert for a KFSJJxyxg titled with the revise_notice string. Its message is
 * the owner's product name, and its single OK button uses KFSJJxyxgNoticeConfirmListener. The
 * DataRecord is kept on this task so that listener can read its code.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;
import com.evtanix.plat.android.YintaiSecurity.R;

public class KFSJJxyxgNoticeDialog implements Runnable {

	final KFSJJxyxg owner;
	final DataRecord message;
	
	public KFSJJxyxgNoticeDialog(KFSJJxyxg owner, DataRecord message){
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		new AlertDialog.Builder(owner.getContext())
		.setTitle(owner.getResources().getString(R.string.revise_notice))
		.setMessage(KFSJJxyxg.getProductName(owner))
		.setPositiveButton("确定", new KFSJJxyxgNoticeConfirmListener(this))  
		.create()  
		.show();
	}

}
