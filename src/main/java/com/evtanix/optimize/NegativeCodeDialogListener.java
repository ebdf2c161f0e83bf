package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * The one button of a server message: closes it; after a done message (3051) the list is asked for again.
 */
public class NegativeCodeDialogListener implements DialogInterface.OnClickListener {
	final JhlcCashProductModification owner;
	final int code;

	public NegativeCodeDialogListener(JhlcCashProductModification owner, int code) {
		this.owner = owner;
		this.code = code;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (code == 3051) {
			owner.request();
		}
	}
}
