/*
 * Dismiss listener that records the pair (2605, 0) with the app's trade request object whenever
 * the dialog closes, however it was closed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * 对话框关闭事件监听器
 */
public class TradeCapitalPageCloseListener implements
        DialogInterface.OnDismissListener {

    final MyTradeCaptialPage tradeCapitalPage;

    public TradeCapitalPageCloseListener(MyTradeCaptialPage tradeCapitalPage) {
        this.tradeCapitalPage = tradeCapitalPage;
    }

    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2605, 0);
    }

}
