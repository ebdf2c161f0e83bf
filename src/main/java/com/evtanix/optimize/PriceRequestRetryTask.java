package com.evtanix.optimize;

/**
 * Sends the price query built by PriceChangeClient2 with the client's registration id; scheduled
 * for every request after the first.
 */
class PriceRequestRetryTask implements Runnable {

	final PriceChangeClient2 client;
	final String request;

	PriceRequestRetryTask(PriceChangeClient2 pricechangeclient, String s) {
		this.client = pricechangeclient;
		request = s;
	}

	@Override
	public void run() {
		AppContext.sendRequestWithFlags(2682, 1804, client.receiverId, request,
				true, false);
	}
}
