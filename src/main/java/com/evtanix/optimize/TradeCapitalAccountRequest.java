/*
 * Request/response pair for the capital page's account query. request sends queryParam only when
 * it is non-empty. receive passes query responses to TradeCapitalManager and then reschedules the
 * page's periodic QuoteRefreshTask.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalAccountRequest implements DataReceiver {

    final MyTradeCaptial tradeCapital;

    /**
     * Starts empty, so request sends nothing until a caller sets it.
     */
    public String queryParam;

    public TradeCapitalAccountRequest(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
        queryParam = "";
    }

    public void receive(ResponseBase aPacket) {
        if (aPacket instanceof QueryResponse) {
            TradeCapitalManager.getInstance().analyHangqingStockTable(aPacket);
            // A paused or removed page (no pending refresh) is not restarted here.
            if (tradeCapital.refreshFuture != null) {
                // The pending future is cancelled before a new one is scheduled, so refreshes do
                // not pile up. The next refresh starts one full interval after this response.
                TaskExecutor.cancel(tradeCapital.refreshFuture, true);
                tradeCapital.refreshFuture = TaskExecutor.getInstance().schedule(new QuoteRefreshTask(tradeCapital),
                        MyTradeCaptial.getRefreshInterval(tradeCapital), MyTradeCaptial.getRefreshUnit(tradeCapital));
            }
        }
    }

    public void request() {
        if (!"".equals(queryParam)) {
            try {
                AppContext.sendRequestWithFlags(2250, 1307,
                        RequestRegistry.register(this), queryParam, true, false);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }
}
