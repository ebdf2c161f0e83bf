package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * On confirm, sends the operation's confirm request (list id + 1, see mapOperationCodeOf) with the
 * built text, then closes the dialog.
 */
public class ConfirmWithTextListener implements DialogInterface.OnClickListener {
	final JhlcCashProductModification owner;
	final String text;

	public ConfirmWithTextListener(JhlcCashProductModification owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void onClick(DialogInterface dialog, int which) {
		int type = JhlcCashProductModification.getOperationType(owner);
		AppContext.sendRequest(type, JhlcCashProductModification.mapOperationCodeOf(owner, type),
				JhlcCashProductModification.getCurrentInstanceId(owner), text);
		dialog.dismiss();
	}
}
