package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * No product can be signed: the product selector says so.
 */
public class ContractFallbackRunnable implements Runnable {
	final JhlcContractSign host;

	public ContractFallbackRunnable(JhlcContractSign host) {
		this.host = host;
	}

	@Override
	public void run() {
		JhlcContractSign.accessPostProductSpinner(host, JhlcContractSign.accessGetProductSpinner(host),
				JhlcContractSign.accessGetNoProductMessage(host), 0);
	}
}
