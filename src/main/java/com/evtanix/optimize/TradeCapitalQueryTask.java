/*
 * Runnable that dispatches a new request message (0, 2252) through AppContext each time it runs,
 * creating a fresh message on every run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalQueryTask implements Runnable {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalQueryTask(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void run() {
        RequestMessage request = new RequestMessage(0, 2252);
        AppContext.dispatchEvent(request);
    }

}
