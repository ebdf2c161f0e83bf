/*
 * Runnable that loads the model and column values into the ZijinDetailQuery header and attaches
 * the header to the list view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinHeaderUpdater
        implements Runnable {
    final ZijinDetailQuery query;
    final ZijinDetailModel model;
    final String[] values;

    public ZijinHeaderUpdater(ZijinDetailQuery query, ZijinDetailModel model, String[] values) {
        this.query = query;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        this.query.header.setModel(this.model);
        // The sort column ids are read from the query when the task runs.
        this.query.header.setValues(this.values, ZijinDetailQuery.getSortColumnIds(this.query));
        this.query.listview.setListHeader(this.query.header);
        // When no adapter exists yet, only the header changes.
        if (this.query.simpleListAdapter != null)
            this.query.simpleListAdapter.notifyDataSetChanged();
    }
}
