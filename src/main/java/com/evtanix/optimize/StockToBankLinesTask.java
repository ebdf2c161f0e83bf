/*
 * Runnable that splits stored text into bank names, one per line, and passes them to the layout.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoStockToBankLayout;

//hold 2 capture
public class StockToBankLinesTask
    implements Runnable
{

    final WeiTuoStockToBankLayout owner;
    final String text;

    public StockToBankLinesTask(WeiTuoStockToBankLayout weituostocktobanklayout, String s)
    {
        super();
        owner = weituostocktobanklayout;
        text = s;
    }

    @Override
    public void run()
    {
        // String.split drops trailing empty entries: "A\nB\n" gives ["A","B"], while "" gives
        // [""].
        WeiTuoStockToBankLayout.setBankNames(owner, text.split("\n"));
    }
}
