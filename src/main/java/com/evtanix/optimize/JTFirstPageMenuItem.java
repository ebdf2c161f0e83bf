/*
 * Menu entry with a display title and an itemType. In JTFirstPageMenuAdapter, type 0 is a disabled
 * title row and any other value is a menu row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JTFirstPage;

public class JTFirstPageMenuItem {
    final JTFirstPage owner;

    public String title;
    public int itemType;

    public JTFirstPageMenuItem(JTFirstPage owner, String title, int itemType) {
        this.owner = owner;
        this.title = title;
        this.itemType = itemType;
    }
}
