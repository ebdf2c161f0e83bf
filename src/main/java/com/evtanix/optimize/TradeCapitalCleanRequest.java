/*
 * One-shot request that registers this receiver and sends a request with empty parameters. receive
 * forwards the response to TradeCapitalManager and then unregisters, so a later request registers
 * again.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalCleanRequest implements DataReceiver {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalCleanRequest(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void receive(ResponseBase aPacket) {
        TradeCapitalManager.getInstance().handleStockResponse(aPacket);
        RequestRegistry.unregister(this);
    }

    public void request() {
        try {
            AppContext.sendRequest(2605, 1808, RequestRegistry.register(this), "");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
