/*
 * Runnable that posts message 1 to the owner's handler, making StockPoolMessageHandler rebuild the
 * page URL and reload the stock pool page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.StockPoolWebClinet;

public class StockPoolReloadTask implements Runnable {

    public StockPoolReloadTask(StockPoolWebClinet owner) {
        this.owner = owner;
    }

    final StockPoolWebClinet owner;

    @Override
    public void run() {
        // 向页面发送一个请求webURL的消息
        owner.handler.obtainMessage(1).sendToTarget();
    }
}
