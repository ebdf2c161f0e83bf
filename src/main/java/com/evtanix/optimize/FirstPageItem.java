/*
 * Plain record of a row title and type for FirstPageAdapter, where type 0 means a title row; it
 * also keeps the owning page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrFirstPage;

public class FirstPageItem {
    final RzrqZrtYyjrFirstPage page;

    public String title;
    public int type;

    public FirstPageItem(RzrqZrtYyjrFirstPage firstPage, String s, int k) {
        this.page = firstPage;
        this.title = s;
        this.type = k;
    }
}
