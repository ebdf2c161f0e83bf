/*
 * Dismisses the dialog for any button, whatever value which has, and does nothing else.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Dialog button handler that only closes the dialog.
 */
public class ConfirmAlertListener implements DialogInterface.OnClickListener {
	final JhlcCashProductModification owner;

	public ConfirmAlertListener(JhlcCashProductModification owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
