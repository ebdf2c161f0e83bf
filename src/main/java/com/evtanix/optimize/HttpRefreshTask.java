package com.evtanix.optimize;

import java.util.TimerTask;

/**
 * One round of the http refresh timer: the kept refresh requests are sent again from the first.
 */
class HttpRefreshTask extends TimerTask {
	final CommunicationManager manager;

	HttpRefreshTask(CommunicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.sendIndex = 0;
		manager.sendPendingRequests();
	}
}
