/*
 * Installs a new table snapshot into the table's list adapter and redraws the list, then restores
 * a list position saved in the application, if there is one.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;
import com.evtanix.plat.android.HexinApplication;

/**
 * Runnable that updates the BankuaiGGListAdapter data and refreshes the list
 * of HangQingBankuaiGGTable.
 */
public class BankuaiTableUpdater implements Runnable {
    final HangQingBankuaiGGTable table;
    final BankuaiGGTableData data;

    public BankuaiTableUpdater(HangQingBankuaiGGTable table, BankuaiGGTableData data) {
        this.table = table;
        this.data = data;
    }

    @Override
    public void run() {
        // If the table has no adapter yet, nothing happens and the snapshot is dropped.
        if (HangQingBankuaiGGTable.getListAdapter(this.table) != null) {
            HangQingBankuaiGGTable.getListAdapter(this.table).setData(this.data);
            HangQingBankuaiGGTable.getListAdapter(this.table).notifyDataSetChanged();

            HexinApplication app = (HexinApplication) this.table.getContext().getApplicationContext();
            ListSelection selection = app.getListPosition();
            if (selection != null && selection.position != -1) {
                this.table.setSelection(selection.position);
                // Clearing the saved position makes it apply only once, so later refreshes leave
                // the list where it is.
                app.setListPosition((ListSelection) null);
            }
        }
    }
}
