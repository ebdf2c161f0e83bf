/*
 * Runnable that installs a MarketBaseData snapshot in the table's adapter and then refreshes the
 * list. It does nothing while the table has no adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTableBase;

public class MarketBaseUpdateTask implements Runnable {

    final MarketTableBase table;

    final MarketBaseData data;

    public MarketBaseUpdateTask(MarketTableBase table, MarketBaseData data) {
        this.table = table;
        this.data = data;
    }

    public void run() {
        if (table.adapter != null) {
        	table.adapter.setData(data);
        	table.adapter.notifyDataSetChanged();
        }
    }
}
