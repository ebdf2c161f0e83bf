/*
 * Request whose URL comes from TradeCapitalManager.buildXiaocaoshenUrl. A non-null URL is
 * registered and sent, and each response goes to parseYzyeXml. A null URL sends nothing, and any
 * exception while building or sending is printed and swallowed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalRefreshRequest implements DataReceiver {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalRefreshRequest(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void receive(ResponseBase aPacket) {
        TradeCapitalManager.getInstance().parseYzyeXml(aPacket);
    }

    public void request() {
        String requestURL;
        try {
            requestURL = TradeCapitalManager.getInstance().buildXiaocaoshenUrl();
            if (requestURL != null) {
                if (requestURL != null) {
                    AppContext.sendRequest(2254, 1310, RequestRegistry.register(this),
                            requestURL);
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
