/*
 * Fires on the adapter's Timer when a server search times out, dropping pending requests and
 * showing local results instead.
 */
package com.evtanix.optimize;

import java.util.TimerTask;

class SearchTimeoutTask extends TimerTask {
	final StockListAdapter adapter;

	SearchTimeoutTask(StockListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.requestTimedOut = true;
		adapter.cancelPendingRequests();
		adapter.queryAndDispatch(adapter.searchText);
	}
}
