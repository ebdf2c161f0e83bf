/*
 * Sends request 20518 with no body through AppContext for the zjGfdb view's stock account;
 * GfdbHandler posts it after message 7 resets the form.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjGfdb;

/**
 * ResetRequestRunnable - 重置请求的任务
 */
class ResetRequestRunnable implements Runnable {
    
    final GfdbHandler handler;
    
    ResetRequestRunnable(GfdbHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        AppContext.sendRequest(3065, 20518, zjGfdb.getStockAccountIndex(handler.sharesTransferWeituoView),
                null);
    }
}
