/*
 * Holds one row for FirstPageMenuAdapter2: its title text and its kind, where kind 0 makes it a
 * title row, plus the page it belongs to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xsb.XinSBFirstPage;

public class FirstPageMenuItem3 {

    final XinSBFirstPage page;
    public String title;
    public int kind;
    public FirstPageMenuItem3(XinSBFirstPage page, String title, int kind) {
        super();
        this.page = page;
        this.title = title;
        this.kind = kind;
    }
}
