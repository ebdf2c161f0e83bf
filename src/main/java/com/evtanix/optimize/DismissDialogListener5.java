/*
 * Negative-button handler for the type-3062 alert from ShowAlertDialogTask: it just closes the
 * dialog and skips a null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener{
	
	final ShowAlertDialogTask task;

	DismissDialogListener5(ShowAlertDialogTask task){
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
