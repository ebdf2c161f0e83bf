/*
 * OK listener for KFSJJxyxgNoticeDialog. When the dialog's DataRecord has code 3004, it dispatches
 * RequestMessage(1, 2619) through AppContext; otherwise it only dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class KFSJJxyxgNoticeConfirmListener implements DialogInterface.OnClickListener {

	final KFSJJxyxgNoticeDialog parent;
	
	KFSJJxyxgNoticeConfirmListener(KFSJJxyxgNoticeDialog parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(parent.message.getCode()==3004){
			AppContext.dispatchEvent(new RequestMessage(1,2619));
		}else{
			dialog.dismiss();
		}
	}

}
