/*
 * Runnable that hands new MarketData to the table's adapter and then applies, once, a list
 * position saved on the application object.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTable;
import com.evtanix.plat.android.HexinApplication;

public class MarketTableDataSelectTask implements Runnable {

    final MarketTable table;

    final MarketData data;

    public MarketTableDataSelectTask(MarketTable table, MarketData data) {
        this.table = table;
        this.data = data;
    }

    public void run() {
        if (MarketTable.getAdapter(table) != null) {
            MarketTable.getAdapter(table).setData(data);

            // scroll to the saved list selection, then clear it
            ListSelection listSelection = ((HexinApplication) table.getContext()
                .getApplicationContext()).getPageA();

            // A position of -1 means there is nothing to restore. Clearing the saved selection
            // afterwards keeps later data deliveries from jumping back to it.
            if (listSelection != null && listSelection.position != -1) {
                table.setSelection(listSelection.position);
                ((HexinApplication) table.getContext().getApplicationContext()).setPageA(null);

            }
        }
    }
}
