/*
 * Scheduled by the agreement client: it registers the client for a request id, then sends request
 * 3022/20279 with an empty body.
 */
package com.evtanix.optimize;

class AgreementRequestTask implements Runnable {
    final OpenAndStopAgreementRequestClient client;

    AgreementRequestTask(OpenAndStopAgreementRequestClient client) {
        this.client = client;
    }

    public void run() {
        AppContext.sendRequest(3022, 20279, client.registerAndGetId(), "");

    }
}
