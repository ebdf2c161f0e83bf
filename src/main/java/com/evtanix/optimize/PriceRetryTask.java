/*
 * Delayed task that PriceChangeClient schedules for every request after the first; it makes the
 * same send call as PriceQueryTask.
 */
package com.evtanix.optimize;

class PriceRetryTask implements Runnable {
    final PriceChangeClient client;
    final String requestText;

    PriceRetryTask(PriceChangeClient client, String requestText) {
        this.client = client;
        this.requestText = requestText;
    }

    @Override
    public void run() {
        AppContext.sendRequestWithFlags(3057, 20452, this.client.requestId, this.requestText, true, false);
    }
}
