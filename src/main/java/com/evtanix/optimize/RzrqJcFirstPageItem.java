/*
 * One row of the first-page menu: a display title and a type. Type 0 marks a non-clickable title
 * row in RzrqJcFirstPageAdapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcFirstPage;

public class RzrqJcFirstPageItem {
    final RzrqJcFirstPage page;
    public String title;
    public int type;

    public RzrqJcFirstPageItem(RzrqJcFirstPage rzrqJcFirstPage, String value, int i) {
        this.page = rzrqJcFirstPage;
        this.title = value;
        this.type = i;
    }
}
