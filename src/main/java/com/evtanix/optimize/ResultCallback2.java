package com.evtanix.optimize;

/**
 * Callback told when a query has succeeded (see ThsMd5QueryHandler).
 */
public interface ResultCallback2 {
	public void onSuccess();
}
