/*
 * Runnable that installs a table model and header values on RzrqZrtYyjrListQuery's header,
 * attaches that header to its list view, and then refreshes the adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class ListHeaderUpdater2 implements Runnable {
    final RzrqZrtYyjrListQuery query;
    final ListQueryRequest model;
    final String[] values;

    public ListHeaderUpdater2(RzrqZrtYyjrListQuery instance, ListQueryRequest model, String[] values2) {
        this.query = instance;
        this.model = model;
        this.values = values2;
    }

    @Override
	public void run() {
        // Order is model, then values with the query's column ids, then attach; the adapter
        // refresh comes last.
        query.header.setModel(model);
        query.header.setValues(values, RzrqZrtYyjrListQuery.getColumnIds(query));
        query.listview.setListHeader(query.header);
        // With no adapter yet, the header is still updated and only the refresh is skipped.
        if (query.simpleListAdapter != null) {
            query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
