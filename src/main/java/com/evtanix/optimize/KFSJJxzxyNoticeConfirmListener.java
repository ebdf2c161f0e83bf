/*
 * OK listener for KFSJJxzxyNoticeDialog. When the dialog's code is 3004, it dispatches
 * RequestMessage(1, 2619) through AppContext; otherwise it only dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class KFSJJxzxyNoticeConfirmListener implements DialogInterface.OnClickListener {

	final KFSJJxzxyNoticeDialog parent;
	
	KFSJJxzxyNoticeConfirmListener(KFSJJxzxyNoticeDialog parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(parent.code==3004){
			AppContext.dispatchEvent(new RequestMessage(1,2619));
		}else{
			dialog.dismiss();
		}
	}

}
