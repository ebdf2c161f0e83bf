/*
 * Runnable that calls notifyDataSetChanged on the adapter returned by BankuaiDdeTable.getAdapter,
 * so the table re-reads its current data.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.BankuaiDdeTable;

public class BankuaiDdeNotifyTask
        implements Runnable {
    final BankuaiDdeTable table;

    public BankuaiDdeNotifyTask(BankuaiDdeTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        BankuaiDdeTable.getAdapter(this.table).notifyDataSetChanged();
    }
}
