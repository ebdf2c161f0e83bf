/*
 * Negative-button handler for ShowSecondConfirmDialogRunnable's dialog; it dismisses the dialog
 * and does nothing for a null interface.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class SecondCancelClickListener implements DialogInterface.OnClickListener {

	final ShowSecondConfirmDialogRunnable parent;

	SecondCancelClickListener(ShowSecondConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dlg, int which) {
		if (dlg != null) {
			dlg.dismiss();
		}
	}
}
