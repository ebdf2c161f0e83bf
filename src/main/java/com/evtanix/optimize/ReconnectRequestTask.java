package com.evtanix.optimize;

/**
 * A request found no open quote session: once the network is available the connection is made
 * again; the request waits in the queue and goes out when the session is ready.
 */
class ReconnectRequestTask implements NetworkListener {
	final CommunicationManager manager;
	final int frameId;
	final int sessionType;
	final int requestType;
	final boolean autoRequest;
	final int dataLength;
	final String text;

	ReconnectRequestTask(CommunicationManager manager, int frameId, int sessionType, int requestType,
			boolean autoRequest, int dataLength, String text) {
		this.manager = manager;
		this.frameId = frameId;
		this.sessionType = sessionType;
		this.requestType = requestType;
		this.autoRequest = autoRequest;
		this.dataLength = dataLength;
		this.text = text;
	}

	@Override
	public void onNetworkAvailable() {
		if (Logger.isRemoteLogEnabled()) {
			Logger.sendTrace("info", frameId, -1, -1, "ReconnectRequestTask:sessionType=" + sessionType
					+ ",reqType=" + requestType + ",isAutoRequest=" + autoRequest + ",nDataLength="
					+ dataLength + ",pszBuffer=" + text + ":reconnect");
		}
		manager.connectServer();
	}
}
