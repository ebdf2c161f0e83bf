/*
 * Cancel-button listener for the dialog built by KFSJJxyxgConfirmDialog; a click only dismisses
 * that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class KFSJJxyxgConfirmCancelListener implements View.OnClickListener{

	final KFSJJxyxgConfirmDialog parent;
	final Dialog dialog;

	KFSJJxyxgConfirmCancelListener(KFSJJxyxgConfirmDialog parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
