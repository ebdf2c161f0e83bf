/*
 * Runnable that hands a stored response to the stock-to-bank layout's dispatchReceive, so the
 * response is processed on whatever thread runs the task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 captures
public class StockToBankDataTask
    implements Runnable
{

    final WeiTuoStockToBankLayout owner;
    final ResponseBase data;

    public StockToBankDataTask(WeiTuoStockToBankLayout weituostocktobanklayout, ResponseBase datapacket)
    {
        super();
        owner = weituostocktobanklayout;
        data = datapacket;
    }

    @Override
    public void run()
    {
        WeiTuoStockToBankLayout.dispatchReceive(owner, data);
    }
}
