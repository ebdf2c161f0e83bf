/*
 * When the dialog is dismissed, records the pair (2605, 0) with the app's trade request object.
 * TradeCapitalPageCloseListener does the same; TradeCapitalPageDismissListener records 1 instead.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

/**
 * 对话框消失监听器
 */
public class TradeCapitalDismissListener implements DialogInterface.OnDismissListener {

    final MyTradeCaptial tradeCapital;

    public TradeCapitalDismissListener(MyTradeCaptial tradeCapital) {
        this.tradeCapital = tradeCapital;
    }

    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2605, 0);
    }

}
