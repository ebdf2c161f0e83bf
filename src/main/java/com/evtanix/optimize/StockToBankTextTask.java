/*
 * Runnable that writes a stored string into the layout's bank money field whenever the task is
 * run.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 captures
public class StockToBankTextTask
    implements Runnable
{

    final WeiTuoStockToBankLayout owner;
    final String text;

    public StockToBankTextTask(WeiTuoStockToBankLayout weituostocktobanklayout, String s)
    {
        super();
        owner = weituostocktobanklayout;
        text = s;
    }

    @Override
    public void run()
    {
        WeiTuoStockToBankLayout.getBankMoneyValue(owner).setText(text);
    }
}
