/*
 * OK-button listener for KFSJJxzxyConfirmDialog; a click dismisses the dialog and does nothing
 * else.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class KFSJJxzxyConfirmOkListener implements View.OnClickListener{

	final KFSJJxzxyConfirmDialog parent;
	final Dialog dialog;
	
	KFSJJxzxyConfirmOkListener(KFSJJxzxyConfirmDialog parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
