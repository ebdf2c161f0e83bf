/*
 * Menu entry with a display title and an itemType. In FirstPageMenuAdapter, type 0 is a disabled
 * title row and any other value is a menu row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcFirstPage;

public class FirstPageMenuItem2 {
    final JhlcFirstPage owner;

    public String title;
    public int itemType;

    public FirstPageMenuItem2(JhlcFirstPage owner, String title, int itemType) {
        this.owner = owner;
        this.title = title;
        this.itemType = itemType;
    }
}
