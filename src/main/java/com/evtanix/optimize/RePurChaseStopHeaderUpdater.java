/*
 * Applies a new model and header values, with the page's header colors, to the page's header,
 * reattaches it to the list view and refreshes the adapter if present.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

public class RePurChaseStopHeaderUpdater implements Runnable {
    final RePurChaseStopPage page;
    final RePurChaseStopModel model;
    final String[] values;

    public RePurChaseStopHeaderUpdater(RePurChaseStopPage page, RePurChaseStopModel model,
            String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, RePurChaseStopPage.getHeaderColors(page));
        page.listview.setListHeader(page.header);
        // Skipped when no adapter is set; the header changes above still apply.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
