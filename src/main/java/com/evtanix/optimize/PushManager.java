package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

/**
 * Started with the app frame: hooks the push side of the running CommunicationService to its
 * connection (PushService2 listens for the main session coming up).
 */
public class PushManager {
	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void init() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.startPush();
		}
	}
}
