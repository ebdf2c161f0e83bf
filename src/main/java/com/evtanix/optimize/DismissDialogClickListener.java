/*
 * Cancel-button listener for the dialog built by ShowConfirmDialogTask3: a click only dismisses
 * that dialog, which must be non-null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final ShowConfirmDialogTask3 parent;

	final Dialog dialog;

	DismissDialogClickListener(ShowConfirmDialogTask3 showConfirmDialogTask, Dialog dialog) {
		parent = showConfirmDialogTask;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
