/*
 * Sends request 2021 through AppContext for the zjGfdb view's stock account with the body
 * "reqctrl=2028"; GfdbHandler posts it when it receives message 8.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * SendRequestRunnable - 发送请求的任务
 */
class SendRequestRunnable implements Runnable {
    
    final GfdbHandler handler;
    
    SendRequestRunnable(GfdbHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("reqctrl=").append(2028);
        AppContext.sendRequest(3065, 2021, zjGfdb.getStockAccountIndex(handler.sharesTransferWeituoView),
                queryBuilder.toString());
    }
}
