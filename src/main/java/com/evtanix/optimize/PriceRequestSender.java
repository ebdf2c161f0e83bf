/*
 * Scheduled task that sends the client's query with the flags true and false, registering the
 * client at send time to get the task id it passes along.
 */
package com.evtanix.optimize;

class PriceRequestSender implements Runnable {
	
	final PriceChangeRequestClient client;
	final String request;
	
	PriceRequestSender(final PriceChangeRequestClient client, String request) {
		this.client = client;
		this.request = request;
	}

	public void run() {
		AppContext.sendRequestWithFlags(
										2682,
										1804,
										this.client.getTaskId(),
										this.request,
										true,
										false
									);
	}
}
