/*
 * Plain holder for one menu entry: its display title and a kind, where MenuAdapter2 treats kind 0
 * as a non-clickable title row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZXFirstPage;

public class MenuItem4 {
    final RzrqZXFirstPage page;
    public int kind;
    public String title;

    public MenuItem4(RzrqZXFirstPage page, String title, int kind) {
        this.page = page;
        this.title = title;
        this.kind = kind;
    }
}
