package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * Closing the signing page's message dialog lets the next request show its wait dialog again.
 */
public class MessageDialogDismissListener implements DialogInterface.OnDismissListener {
	final JhlcContractSign host;

	public MessageDialogDismissListener(JhlcContractSign host) {
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		JhlcContractSign.accessSetProgressShowing(host, true);
	}
}
