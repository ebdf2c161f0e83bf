package com.evtanix.optimize;

/**
 * Scheduled when a socket connection starts; setServerConnected cancels it. If it runs, the
 * server did not answer in time and the next server is tried.
 */
class ReconnectTask implements Runnable {
	final CommunicationManager manager;

	ReconnectTask(CommunicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Logger.info("sendlog", "ReconnectTask: server did not answer, connect next");
		manager.connectNext(false);
	}
}
