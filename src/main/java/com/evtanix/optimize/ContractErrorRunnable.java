/*
 * When run, hands the stored host and response to the host's response-dialog accessor, so the
 * display can be posted as a Runnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

public class ContractErrorRunnable implements Runnable {
	final JhlcContractSign host;
	final ResponseBase data;

	public ContractErrorRunnable(JhlcContractSign host, ResponseBase dp) {
		this.host = host;
		this.data = dp;
	}

	public void run() {
		JhlcContractSign.accessShowResponseDialog(this.host, this.data);
	}
}
