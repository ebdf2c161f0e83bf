/*
 * Runnable that QuoteRequestScheduler uses for each request after the first; it sends the same
 * code 2604 request as DelayedSendTask, with the transaction's page id and the scheduler's
 * registration id.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class RescheduledSendTask implements Runnable {
	final QuoteRequestScheduler outer;
	final String requestBody;
	RescheduledSendTask(QuoteRequestScheduler outer, final String requestBody) {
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
