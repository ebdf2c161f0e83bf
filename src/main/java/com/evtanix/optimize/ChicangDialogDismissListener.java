/*
 * Dismiss listener that records a fixed pair of values on the trade request from AppContext
 * whenever the dialog closes, whether through a button or by cancelling.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockListCommon;

public class ChicangDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoChicangStockListCommon common;

    public ChicangDialogDismissListener(WeiTuoChicangStockListCommon common) {
        this.common = common;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2605, 1);
    }
}
