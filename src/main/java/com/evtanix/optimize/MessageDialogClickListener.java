/*
 * Holds the contract-sign host but takes no action when a dialog button is clicked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractSign;

public class MessageDialogClickListener implements DialogInterface.OnClickListener {
	final JhlcContractSign host;

	public MessageDialogClickListener(JhlcContractSign host) {
		this.host = host;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
