/*
 * Runnable that QuoteRequestScheduler's executor runs on the first request: it sends the prebuilt
 * body with code 2604, the transaction's page id and the scheduler's registration id.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class DelayedSendTask implements Runnable {
	final QuoteRequestScheduler outer;
	final String requestBody;
	DelayedSendTask(QuoteRequestScheduler outer, String requestBody) {
		this.outer = outer;
		this.requestBody = requestBody;
	}
	@Override
	public void run() {
		AppContext.sendRequestWithFlags(2604,
				GuoJinRzrqTransaction.getRequestPageId(this.outer.transaction), this.outer.registrationId,
				requestBody, true, false);
	}
}
