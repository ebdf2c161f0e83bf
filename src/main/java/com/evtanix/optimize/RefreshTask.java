/*
 * TimerTask that calls refresh on its NetworkChecker each time the timer fires.
 */
package com.evtanix.optimize;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	
	final NetworkChecker networkChecker;

	RefreshTask(NetworkChecker networkchecker) {
		networkChecker = networkchecker;
	}
	@Override
	public void run() {
		networkChecker.refresh();
	}
}
