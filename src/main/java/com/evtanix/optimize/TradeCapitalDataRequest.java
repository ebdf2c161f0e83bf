/*
 * One-shot request whose URL TradeCapitalManager builds according to requestType. receive passes
 * the response, with the same type, back to the manager and then unregisters. request sends the
 * URL under a single registered id, and type 2 also sends a second delete URL. When no URL is
 * built nothing is sent, except that type 1 calls notifyGotoChicangShouye on the page instead.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCapitalDataRequest implements DataReceiver {

    final MyTradeCaptial tradeCapital;

    /**
     * Picks the URL builder in request and is passed back to the manager with the response. Values
     * outside 0 to 4 build no URL.
     */
    int requestType;

    public TradeCapitalDataRequest(MyTradeCaptial tradeCapital, int requestType) {
        this.tradeCapital = tradeCapital;
        this.requestType = -1;
        this.requestType = requestType;
    }

    public void receive(ResponseBase aPacket) {
        TradeCapitalManager.getInstance().onResponse(aPacket, requestType);
        RequestRegistry.unregister(this);
    }

    public void request() {
        String requestURL = null;
        try {
            switch (requestType) {
                case 0:
                    requestURL = TradeCapitalManager
                            .getInstance().buildPostUrl();
                    break;
                case 1:
                    requestURL = TradeCapitalManager
                            .getInstance().buildGetUrl();
                    break;
                case 2:
                    requestURL = TradeCapitalManager
                            .getInstance().buildDeleteUrl(false);
                    break;
                case 3:
                    requestURL = TradeCapitalManager
                            .getInstance().buildRealPostUrl();
                    break;
                case 4:
                    requestURL = TradeCapitalManager
                            .getInstance().buildPostProfitUrl();
                    break;
                default:
                    break;
            }
            if (requestURL != null) {
                // Registering only after a URL exists means no receiver is registered when nothing
                // is sent.
                int requestId = RequestRegistry.register(this);
                // Types 0, 3 and 4 use the flagged send with the same flags. The only other type
                // that reaches this chain, type 1, uses the plain send.
                if (requestType == 0) {
                    AppContext.sendRequestWithFlags(2254, 1310,
                            requestId, requestURL, true, false);
                } else if (requestType == 3) {
                    AppContext.sendRequestWithFlags(2254, 1310,
                            requestId, requestURL, true, false);
                } else if (requestType == 2) {
                    // The manager's pendingDelete flag is raised before either delete request is
                    // sent.
                    TradeCapitalManager.getInstance().pendingDelete = true;
                    AppContext.sendRequestWithFlags(2254, 1310,
                            requestId, requestURL, true, false);
                    // The second delete URL, built with true, is sent under the same request id as
                    // the first.
                    requestURL = TradeCapitalManager.getInstance()
                            .buildDeleteUrl(true);
                    if (requestURL != null) {
                        AppContext.sendRequestWithFlags(2254,
                                1310, requestId, requestURL, true, false);
                    }
                } else if (requestType == 4) {
                    if (requestURL != null) {
                        AppContext.sendRequestWithFlags(2254, 1310,
                                requestId, requestURL, true, false);
                    }
                } else {
                    AppContext.sendRequest(2254, 1310, requestId, requestURL);
                }
            } else {
                // A missing URL for type 1 notifies the page; a missing URL for any other type
                // does nothing.
                if (requestType == 1) {
                    tradeCapital.notifyGotoChicangShouye();
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
