/*
 * Runnable that tells the list query's adapter its data changed so the list redraws; it does
 * nothing while that adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class NotifyAdapterTask2 implements Runnable{
    final RzrqZrtYyjrListQuery query;

    public NotifyAdapterTask2(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
	public void run() {
        if (query.simpleListAdapter != null) {
            query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
