/*
 * Applies a new model and header values to the page's header, reattaches the header to the list
 * view and refreshes the adapter if one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOrderPage;

public class RePurChaseOrderHeaderUpdater implements Runnable {
    final RePurChaseOrderPage page;
    final RePurChaseOrderModel model;
    final String[] values;

    public RePurChaseOrderHeaderUpdater(RePurChaseOrderPage page, RePurChaseOrderModel model,
            String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, RePurChaseOrderPage.getSortIndexes(page));
        page.listview.setListHeader(page.header);
        // Skipped when no adapter is set; the header changes above still apply.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
