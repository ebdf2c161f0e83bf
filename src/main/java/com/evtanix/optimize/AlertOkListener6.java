/*
 * OK-button listener for the AlertDialogTask dialog: it dismisses a non-null dialog and does
 * nothing else.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AlertOkListener6 implements DialogInterface.OnClickListener {
	final AlertDialogTask task;

	AlertOkListener6(AlertDialogTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
			dialog.dismiss();
	}
}
