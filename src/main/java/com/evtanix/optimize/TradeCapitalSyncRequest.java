/*
 * Request whose URL comes from TradeCapitalManager.buildChichangRequest. A non-null URL is
 * registered and sent, and any exception is printed and swallowed. Each response goes to
 * handleShouyilvXml, after which the current time is saved through the manager.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MyTradeCaptial;

import java.util.Date;

public class TradeCapitalSyncRequest implements DataReceiver {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalSyncRequest(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void receive(ResponseBase aPacket) {
        // Handling comes first, so the saved time follows processing. It is stored as the
        // epoch-millisecond count in decimal string form.
        TradeCapitalManager.getInstance().handleShouyilvXml(aPacket);
        // 记录请求响应时间
        TradeCapitalManager.getInstance().saveRequestTime(
                MyTradeCaptial.getAppContext(tradeCapital), new Date().getTime() + "");
    }

    public void request() {
        String requestURL;
        try {
            requestURL = TradeCapitalManager.getInstance()
                    .buildChichangRequest();
            if (requestURL != null) {
                if (requestURL != null) {
                    AppContext.sendRequest(2254, 1310,
                            RequestRegistry.register(this), requestURL);
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
