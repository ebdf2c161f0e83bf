/*
 * Dismiss listener that records the pair (2605, 1) with the trade request object when the dialog
 * closes. TradeCapitalDismissListener and TradeCapitalPageCloseListener record 0 instead.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * 对话框关闭监听器
 */
public class TradeCapitalPageDismissListener implements DialogInterface.OnDismissListener  {

    final MyTradeCaptialPage tradeCapitalPage;

    public TradeCapitalPageDismissListener(MyTradeCaptialPage tradeCapitalPage) {
        this.tradeCapitalPage = tradeCapitalPage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2605, 1);
    }
}
