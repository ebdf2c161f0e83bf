package com.evtanix.optimize;

import java.util.TimerTask;

/**
 * Over http, resends the kept frame 9001 request every 6 s (startHeartbeat).
 */
class HeartbeatTask extends TimerTask {
	final CommunicationManager manager;

	HeartbeatTask(CommunicationManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		RequestParams2 request = manager.heartbeatRequest;
		if (request != null) {
			manager.sendRequest(request, false, 0);
		}
	}
}
