/*
 * Runnable that gives an RzrqJcCd page's header a table model and column values, attaches that
 * header to the page's list view, then refreshes the list adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

public class RzrqJcCdHeaderRefresh implements Runnable {
    final RzrqJcCd page;
    final RzrqJcCdListModel model;
    final String[] values;

    public RzrqJcCdHeaderRefresh(RzrqJcCd page, RzrqJcCdListModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        this.page.header.setModel(this.model);
        // The values are paired with the page's column ids from RzrqJcCd.getColumnIds.
        this.page.header.setValues(this.values, RzrqJcCd.getColumnIds(this.page));
        this.page.listview.setListHeader(this.page.header);
        // The adapter can be null, in which case only the header is updated.
        if (this.page.simpleListAdapter != null) this.page.simpleListAdapter.notifyDataSetChanged();
    }
}
