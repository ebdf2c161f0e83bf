/*
 * Runnable whose run does nothing; the stored HbjjWtQuery is never read.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

public class EmptyQueryTask implements Runnable {
	
	final HbjjWtQuery query;
	
	public EmptyQueryTask(HbjjWtQuery query) {
		this.query = query;
	}

	public void run() {
	}
}
