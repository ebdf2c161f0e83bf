package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * 资金调拨页的控件数据请求(基金市值、可调余额)，回包交给页面。
 */
public class ZjZjdbDataRequester {

    private zjZjdb receiver;

    public ZjZjdbDataRequester(zjZjdb receiver) {
        this.receiver = receiver;
    }

    public void attach(zjZjdb receiver) {
        this.receiver = receiver;
    }

    public void request() {
        // The body is "reqctrl=2028", as the share transfer page asks for its control data.
        AppContext.sendRequest(3064, 2021, zjZjdb.getAccountIndex(receiver), "reqctrl=" + 2028);
    }
}
