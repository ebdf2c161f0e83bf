/*
 * Delayed task that sends the prepared request text with the client's registered id;
 * PriceChangeClient schedules it only for the first request.
 */
package com.evtanix.optimize;

class PriceQueryTask implements Runnable {
    final PriceChangeClient client;
    final String requestText;

    PriceQueryTask(PriceChangeClient client, String requestText) {
        this.client = client;
        this.requestText = requestText;
    }

    @Override
    public void run() {
        AppContext.sendRequestWithFlags(3057, 20452, this.client.requestId, this.requestText, true, false);
    }
}
