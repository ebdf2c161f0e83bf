/*
 * Sends the fund allocation page's position request (3064, 20516) with no body, keyed by the
 * attached page's account index; attach changes which page is used.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * 资金调拨页的持仓(各币种资金)请求，回包交给页面的列表。
 */
public class ZjZjdbPositionRequester {

    private zjZjdb receiver;

    public ZjZjdbPositionRequester(zjZjdb receiver) {
        this.receiver = receiver;
    }

    public void attach(zjZjdb receiver) {
        this.receiver = receiver;
    }

    public void request() {
        AppContext.sendRequest(3064, 20516, zjZjdb.getAccountIndex(receiver), null);
    }
}
