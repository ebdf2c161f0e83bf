/*
 * Dismiss hook attached in AddConditionReceiver.showConfirmDialog. Its callback body is empty, so
 * closing the dialog starts no further work.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AddConditionDismissListener implements DialogInterface.OnDismissListener {
	final AddConditionReceiver owner;

	AddConditionDismissListener(AddConditionReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
