/*
 * OK-button handler for ShowInfoDialogRunnable's dialog; it dismisses the dialog and does nothing
 * for a null interface.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class InfoDialogDismissListener implements DialogInterface.OnClickListener {

	final ShowInfoDialogRunnable parent;

	InfoDialogDismissListener(ShowInfoDialogRunnable parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dlg, int which) {
		if (dlg != null) {
			dlg.dismiss();
		}
	}
}
