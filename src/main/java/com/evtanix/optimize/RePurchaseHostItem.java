/*
 * One row for RePurchaseHostAdapter: its label, and itemType, where 0 marks a title row and any
 * other value a menu row.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurchaseHost;

public class RePurchaseHostItem {
    public String label;
    public int itemType;
    final RePurchaseHost host;

    public RePurchaseHostItem(RePurchaseHost host, String label, int itemType) {
        this.host = host;
        this.label = label;
        this.itemType = itemType;
    }
}
