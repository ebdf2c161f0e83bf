package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

/**
 * Runnable that asks the query's list adapter to redraw its rows. It does nothing while the
 * adapter is null.
 */
public class RzrqJcSettledContractQueryNotifyTask implements Runnable {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryNotifyTask(RzrqJcSettledContractQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        if (this.query.simpleListAdapter != null) {
            this.query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
