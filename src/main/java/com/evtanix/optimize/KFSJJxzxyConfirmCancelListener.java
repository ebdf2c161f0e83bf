/*
 * Cancel-button listener for the dialog built by KFSJJxzxyConfirmDialog; a click only dismisses
 * that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class KFSJJxzxyConfirmCancelListener implements View.OnClickListener{

	final KFSJJxzxyConfirmDialog parent;
	final Dialog dialog;

	KFSJJxzxyConfirmCancelListener(KFSJJxzxyConfirmDialog parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
