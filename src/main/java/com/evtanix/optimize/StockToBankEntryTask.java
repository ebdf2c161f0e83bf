/*
 * Runnable that shows the stock-to-bank layout's dialog using the title and content of a stored
 * data record, which are read when the task runs rather than when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//keeps 2 captures
public class StockToBankEntryTask
    implements Runnable
{

    final WeiTuoStockToBankLayout owner;
    final DataRecord entry;

    public StockToBankEntryTask(WeiTuoStockToBankLayout weituostocktobanklayout, DataRecord datarecord)
    {
        super();
        owner = weituostocktobanklayout;
        entry = datarecord;
    }

    @Override
    public void run()
    {
        WeiTuoStockToBankLayout.showDialogFor(owner, entry.getTitle(), entry.getContent());
    }
}
