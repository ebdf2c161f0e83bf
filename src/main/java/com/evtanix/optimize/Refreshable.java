/*
 * Declares a single no-argument refresh callback for implementers.
 */
package com.evtanix.optimize;

public interface Refreshable {
	/**
	 * 刷新
	 */
	void refresh();


}
