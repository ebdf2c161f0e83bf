/*
 * Runnable that sets an RzrqJcYxWeituo page's header model, here a JcYxWeituoHelper, and its
 * column values. It then attaches the header to the list view and refreshes the adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

public class RzrqJcYxWeituoHeaderRefresh implements Runnable {
    final JcYxWeituoHelper model;
    final RzrqJcYxWeituo weituo;
    final String[] values;

    public RzrqJcYxWeituoHeaderRefresh(RzrqJcYxWeituo rzrqJCYxWeituo, JcYxWeituoHelper jcYxWeituoHelper, String[] strArr) {
        this.weituo = rzrqJCYxWeituo;
        this.model = jcYxWeituoHelper;
        this.values = strArr;
    }

    @Override
    public void run() {
        this.weituo.header.setModel(this.model);
        // Values are matched with the column ids from RzrqJcYxWeituo.getColumnIds.
        this.weituo.header.setValues(this.values, RzrqJcYxWeituo.getColumnIds(this.weituo));
        this.weituo.listview.setListHeader(this.weituo.header);
        // If no adapter exists yet, only the header is refreshed.
        if (this.weituo.simpleListAdapter != null) {
            this.weituo.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
