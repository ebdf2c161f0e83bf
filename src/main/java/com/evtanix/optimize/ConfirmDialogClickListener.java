/*
 * On click, dismisses the confirm dialog, which makes Android call the
 * ConfirmDialogDismissListener that ShowConfirmDialogTask attached; a null dialog makes the click
 * do nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final ShowConfirmDialogTask owner;
	final Dialog dialog;
	
	ConfirmDialogClickListener(ShowConfirmDialogTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
