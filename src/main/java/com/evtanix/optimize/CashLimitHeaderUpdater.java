/*
 * Runnable that binds the owner's table header to a given CashLimitTableModel and to column titles
 * paired with the owner's header ids. It then reattaches the header to the list view and asks the
 * list adapter to redraw.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitHeaderUpdater implements Runnable {
    final JhlcCashLimitSet owner;
    final CashLimitTableModel model;
    final String[] columns;

    public CashLimitHeaderUpdater(JhlcCashLimitSet owner, CashLimitTableModel model, String[] columns) {
        this.owner = owner;
        this.model = model;
        this.columns = columns;
    }

    public void run() {
        owner.header.setModel(model);
        owner.header.setValues(columns, JhlcCashLimitSet.getHeaderIds(owner));
        owner.listview.setListHeader(owner.header);
        // The adapter may not exist yet, so the null check skips the redraw instead of failing.
        if (JhlcCashLimitSet.getListAdapter(owner) != null) {
            JhlcCashLimitSet.getListAdapter(owner).notifyDataSetChanged();
        }
    }
}
