/*
 * One menu entry for the first-page list: a title and a type, where type 0 marks a non-clickable
 * section title in YhlcFirstPageAdapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcFirstPage;

public class YhlcFirstPageMenuItem
{
    final YhlcFirstPage page;
    public String title;
    public int type;

    public YhlcFirstPageMenuItem(YhlcFirstPage page, String title, int type)
    {
        this.page = page;
        this.title = title;
        this.type = type;
    }
}
