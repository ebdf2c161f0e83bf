/*
 * Dismiss listener that records the pair (2621, 0) whenever its stock-to-bank dialog closes; the
 * recorded pair is the same on every dismissal.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 1 capture
public class StockToBankDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final WeiTuoStockToBankLayout owner;

    public StockToBankDismissListener(WeiTuoStockToBankLayout weituostocktobanklayout)
    {
        super();
        owner = weituostocktobanklayout;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        AppContext.getTradeRequest().recordPair(2621, 0);
    }
}
