/*
 * Negative-button handler for the dialog built in AddConditionReceiver.showConfirmDialog; it only
 * closes the dialog and keeps no state of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AddConditionCancelListener implements DialogInterface.OnClickListener {
	final AddConditionReceiver owner;

	AddConditionCancelListener(AddConditionReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
