package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * OK of a question (type 3016) from the server: closes it and asks for the product list again.
 */
public class PositiveDialogListener implements DialogInterface.OnClickListener {
	final JhlcCashProductModification owner;

	public PositiveDialogListener(JhlcCashProductModification owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.request();
	}
}
