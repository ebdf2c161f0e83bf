/*
 * Menu item listener that passes every clicked item to SimpleTable.handleMenuItem and returns
 * true, marking the click as consumed.
 */
package com.evtanix.optimize;

import android.view.MenuItem;

import com.evtanix.android.view.SimpleTable;

public class SimpleTableMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final SimpleTable table;

    public SimpleTableMenuItemListener(SimpleTable table) {
        this.table = table;
    }

    public boolean onMenuItemClick(MenuItem item) {
        this.table.handleMenuItem(item);
        return true;
    }
}
