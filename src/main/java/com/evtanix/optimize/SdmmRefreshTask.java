/*
 * Runnable that resets the container's requesting flag to false and then starts a new data request
 * on it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.StockSDMMAndCJTJContainer;

public class SdmmRefreshTask implements Runnable {
	final StockSDMMAndCJTJContainer container;
	public SdmmRefreshTask(StockSDMMAndCJTJContainer stockSDMMAndCJTJContainer) {
		this.container = stockSDMMAndCJTJContainer;
	}

	@Override
	public void run() {
		StockSDMMAndCJTJContainer.setRequesting(container, false);
		StockSDMMAndCJTJContainer.requestData(container);
	}
}
