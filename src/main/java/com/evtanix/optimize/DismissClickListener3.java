/*
 * Cancel button handler for the dialog built by ShowConfirmDialogTask2; unlike
 * ConfirmClickListener, it closes that dialog without sending a request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	final ShowConfirmDialogTask2 owner;
	
	final Dialog dialog;
	
	DismissClickListener3(final ShowConfirmDialogTask2 owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View v) {
		this.dialog.dismiss();
	}
}
