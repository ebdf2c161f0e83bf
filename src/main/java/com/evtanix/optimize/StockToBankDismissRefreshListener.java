/*
 * Dismiss listener that records the pair (2621, 1) on every dismissal. StockToBankDismissListener
 * records 0 and TransferResultDismissListener records 2 in the same slot.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 1 capture
public class StockToBankDismissRefreshListener
    implements android.content.DialogInterface.OnDismissListener
{


    final WeiTuoStockToBankLayout owner;

    public StockToBankDismissRefreshListener(WeiTuoStockToBankLayout weituostocktobanklayout)
    {
        super();
        owner = weituostocktobanklayout;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        AppContext.getTradeRequest().recordPair(2621, 1);
    }
}
