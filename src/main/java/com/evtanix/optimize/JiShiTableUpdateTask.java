/*
 * Runnable that puts a new data snapshot into the table's adapter and refreshes the list; it does
 * nothing while the table has no adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.JiShiDDETable;

public class JiShiTableUpdateTask implements Runnable {

    final JiShiDDETable table;
    final JiShiTableData data;

    public JiShiTableUpdateTask(JiShiDDETable table, JiShiTableData data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public void run() {
        if (JiShiDDETable.getAdapter(table) != null) {

            JiShiDDETable.getAdapter(table).setData(data);
            // Android expects adapter change notifications on the main thread, so this runnable
            // belongs there.
            JiShiDDETable.getAdapter(table).notifyDataSetChanged();

        }
    }

}
