/*
 * Runnable that sends the prepared request text through AppContext.sendRequestWithFlags. It passes
 * the client's subscriptionId as read at run time, plus fixed numeric arguments and two flags.
 */
package com.evtanix.optimize;

class PriceRequestTaskFirst
        implements Runnable {
    final PriceChangeRequestClient2 client;
    final String requestText;

    PriceRequestTaskFirst(PriceChangeRequestClient2 client, String requestText) {
        this.client = client;
        this.requestText = requestText;
    }

    @Override
    public void run() {
        AppContext.sendRequestWithFlags(3055, 20432, this.client.subscriptionId,
                this.requestText, true, false);
    }
}
