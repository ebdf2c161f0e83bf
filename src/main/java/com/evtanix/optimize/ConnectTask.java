/*
 * Network-available callback that logs the session type and server, then connects the manager to
 * that server through connect2.
 */
package com.evtanix.optimize;

/**
 * First connection of CommunicationManager.connectServer, run once the network is available.
 */
class ConnectTask implements NetworkListener {
	final CommunicationManager manager;
	final ServerInfo serverInfo;
	final int sessionType;

	ConnectTask(CommunicationManager manager, ServerInfo serverInfo, int sessionType) {
		this.manager = manager;
		this.serverInfo = serverInfo;
		this.sessionType = sessionType;
	}

	@Override
	public void onNetworkAvailable() {
		// The session type appears only in this log line; connect2 receives the server alone.
		Logger.info("sendlog", "ConnectTask sessionType=" + sessionType + ", server=" + serverInfo);
		manager.connect2(serverInfo);
	}
}
