/*
 * Negative-button handler for the confirm dialog built by ShowConfirmDialogRunnable; it only
 * dismisses the dialog and does nothing for a null interface.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

	final ShowConfirmDialogRunnable parent;

	CancelDialogClickListener(ShowConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dlg, int which) {
		if (dlg != null) {
			dlg.dismiss();
		}
	}
}
