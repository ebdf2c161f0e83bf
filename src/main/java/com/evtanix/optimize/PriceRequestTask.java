/*
 * Scheduled by the price client: it registers the client for a fresh id and sends request
 * 3022/1807 with an empty body.
 */
package com.evtanix.optimize;

class PriceRequestTask implements Runnable {
    final OpenAndStopPriceRequestClient client;

    PriceRequestTask(OpenAndStopPriceRequestClient client) {
        this.client = client;
    }

    public void run() {
        AppContext.sendRequest(3022, 1807, client.registerAndGetId(), "");
    }
}
