/*
 * Runnable that gives one BankuaiTableModel to the table's adapter and then notifies the adapter,
 * so the table redraws with that item.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.BankuaiDdeTable;

public class BankuaiDdeRefreshTask
        implements Runnable {
    final BankuaiDdeTable table;
    final BankuaiTableModel item;

    public BankuaiDdeRefreshTask(BankuaiDdeTable table, BankuaiTableModel item) {
        this.table = table;
        this.item = item;
    }

    @Override
    public void run() {
        // If the adapter is still null, both steps are skipped and the run does nothing.
        if (BankuaiDdeTable.getAdapter(this.table) != null) {
            BankuaiDdeTable.getAdapter(this.table).setData(this.item);
            BankuaiDdeTable.getAdapter(this.table).notifyDataSetChanged();
        }
    }
}
