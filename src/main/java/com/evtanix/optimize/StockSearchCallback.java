/*
 * Receives a server reply for one search key. A stale reply is dropped, a fresh one cancels the
 * timeout and is shown, and a reply without rows is replaced by a local query.
 */
package com.evtanix.optimize;

class StockSearchCallback implements DataReceiver2 {
	final StockListAdapter adapter;
	final String searchKey;

	StockSearchCallback(StockListAdapter adapter, String searchKey) {
		this.adapter = adapter;
		this.searchKey = searchKey;
	}

	@Override
	public void receiveData(ResponseBase response, BaseRequest request) {
		if (!adapter.isRequestFresh(request)) {
			return;
		}

		adapter.timeoutTask.cancel();
		if (response instanceof QueryResponse) {
			if (!adapter.handleStockResponse(
					(QueryResponse)response, searchKey)) {
				adapter.queryAndDispatch(searchKey);
			}
		} else {
			Logger.error("StockListAdapter",
				"StockListAdapter the strust type is not right");
		}
	}
}
