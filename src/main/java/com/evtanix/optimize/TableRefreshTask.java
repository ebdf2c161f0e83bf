/*
 * When run, hands the table's current model to its adapter and refreshes the list state; nothing
 * happens if the table has no adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTable;

public class TableRefreshTask implements Runnable {

    final ColumnDragableTable table;

    public TableRefreshTask(ColumnDragableTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        if (ColumnDragableTable.getAdapter(table) != null) {
            ColumnDragableTable.getAdapter(table).setModel(ColumnDragableTable.getModelOf(table));
            table.setListState();
        }
    }
}
