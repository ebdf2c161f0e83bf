/*
 * Runnable that writes the XinguShengou's stored price into its buy label, between a fixed prefix
 * and suffix. The price is read when the task runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.XinguShengou;

class PriceChangeTextUpdater
        implements Runnable {
    final PriceChangeRequestClient2 client;

    PriceChangeTextUpdater(PriceChangeRequestClient2 client) {
        this.client = client;
    }

    @Override
    public void run() {
        XinguShengou.getBuyLabel(this.client.shengou)
                .setText("可买" + XinguShengou.getPrice(this.client.shengou) + "股");
    }
}
