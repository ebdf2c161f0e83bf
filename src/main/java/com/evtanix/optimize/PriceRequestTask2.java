package com.evtanix.optimize;

/**
 * Sends the price query built by PriceChangeClient2 with the client's registration id; scheduled
 * for the first request of a client.
 */
class PriceRequestTask2 implements Runnable {
	
	final PriceChangeClient2 client;
	final String request;

	PriceRequestTask2(PriceChangeClient2 pricechangeclient, String s) {
		this.client = pricechangeclient;
		request = s;
	}

	@Override
	public void run() {
		AppContext.sendRequestWithFlags(2682, 1804, client.receiverId, request, true,
				false);
	}
}
