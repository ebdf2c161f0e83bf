/*
 * Runnable that writes the page's stored available amount into its label between fixed text;
 * PriceChangeClient posts it after parsing a response.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqXgsg;

class PriceChangeTextUpdater2 implements Runnable {
    final PriceChangeClient client;

    PriceChangeTextUpdater2(PriceChangeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        RzrqXgsg.getAvailableAmountView(this.client.page).setText("可买" + RzrqXgsg.getAvailableAmount(this.client.page) + "股");
    }
}
