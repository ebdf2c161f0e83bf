/*
 * OK-button listener for KFSJJxyxgConfirmDialog; a click dismisses the dialog and does nothing
 * else.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class KFSJJxyxgConfirmOkListener implements View.OnClickListener{

	final KFSJJxyxgConfirmDialog parent;
	final Dialog dialog;
	
	KFSJJxyxgConfirmOkListener(KFSJJxyxgConfirmDialog parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
