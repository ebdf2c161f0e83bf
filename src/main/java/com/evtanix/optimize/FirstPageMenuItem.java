/*
 * Menu entry for SxzlFirstPageAdapter: a display name and a type, where type 0 renders as a
 * disabled title row.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanFirstPage;

public class FirstPageMenuItem {
    final SxzlXinanFirstPage page;
    public String name;
    public int type;

    public FirstPageMenuItem(SxzlXinanFirstPage page, String s, int i) {
        this.page = page;
        this.name = s;
        this.type = i;
    }
}
