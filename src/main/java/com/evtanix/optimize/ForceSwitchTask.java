package com.evtanix.optimize;

/**
 * Run once when the socket servers are used up: probes the servers with plain sockets
 * (checkConnectivity), which reconnects if one answers.
 */
class ForceSwitchTask implements Runnable {
	final CommunicationManager manager;

	ForceSwitchTask(CommunicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.checkConnectivity();
	}
}
