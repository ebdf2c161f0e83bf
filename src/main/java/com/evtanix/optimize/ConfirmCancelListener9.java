/*
 * Cancel-button listener for the ConfirmDialogTask3 dialog: it dismisses the dialog when it is not
 * null and takes no other action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ConfirmCancelListener9 implements DialogInterface.OnClickListener {
	final ConfirmDialogTask3 task;

	ConfirmCancelListener9(ConfirmDialogTask3 task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
			dialog.dismiss();
	}
}
