/*
 * Pushes a new model and header values into a RzrqDebtQueryPage's header, attaches that header to
 * the list again and refreshes the adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtHeaderUpdateTask implements Runnable {
    final RzrqDebtQueryPage page;
   
    final String[] values;
    final DebtQueryFrame model;

    public DebtHeaderUpdateTask(RzrqDebtQueryPage page, DebtQueryFrame model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, RzrqDebtQueryPage.getTextColors(page));
        page.listview.setListHeader(page.header);
        // If no adapter is set the refresh is skipped, but the header change above still applies.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
