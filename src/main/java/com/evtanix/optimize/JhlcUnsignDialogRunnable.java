package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;

/**
 * Shows a server message of the contract cancel page on the UI thread.
 */
public class JhlcUnsignDialogRunnable implements Runnable {
	final JhlcContractUnsign page;
	final ResponseBase message;

	public JhlcUnsignDialogRunnable(JhlcContractUnsign page, ResponseBase message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		JhlcContractUnsign.showDialogFor(page, message);
	}
}
