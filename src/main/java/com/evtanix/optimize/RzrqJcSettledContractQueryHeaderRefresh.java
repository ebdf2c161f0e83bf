/*
 * Runnable that sets a settled-contract query's header model and column values, attaches the
 * header to the list view, and then refreshes the adapter. The header is updated before the
 * adapter is notified.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryHeaderRefresh implements Runnable {
    final RzrqJcSettledContractQuery query;
    final RzrqJcSettledContractQueryListModel model;
    final String[] values;

    public RzrqJcSettledContractQueryHeaderRefresh(RzrqJcSettledContractQuery query,
                RzrqJcSettledContractQueryListModel rzrqJcSettledContractQueryListModel, String[] strArr) {
        this.query = query;
        this.model = rzrqJcSettledContractQueryListModel;
        this.values = strArr;
    }

    @Override
    public void run() {
        this.query.header.setModel(this.model);
        // Values are matched with the column ids returned by
        // RzrqJcSettledContractQuery.getColumnIds.
        this.query.header.setValues(this.values, RzrqJcSettledContractQuery.getColumnIds(this.query));
        this.query.listview.setListHeader(this.query.header);
        // With no adapter yet, only the header changes.
        if (this.query.simpleListAdapter != null) {
            this.query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
