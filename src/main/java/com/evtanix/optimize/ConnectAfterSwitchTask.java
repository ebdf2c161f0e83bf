package com.evtanix.optimize;

/**
 * Connects to the server connectNext picked, once the network is available.
 */
class ConnectAfterSwitchTask implements NetworkListener {
	final CommunicationManager manager;
	final ServerInfo serverInfo;

	ConnectAfterSwitchTask(CommunicationManager manager, ServerInfo serverInfo) {
		this.manager = manager;
		this.serverInfo = serverInfo;
	}

	@Override
	public void onNetworkAvailable() {
		manager.connect2(serverInfo);
	}
}
