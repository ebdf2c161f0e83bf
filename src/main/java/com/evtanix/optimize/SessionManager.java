package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

/**
 * Keeps the CBAS (user-behaviour) session the quote server hands out ("SessId=..;Addr=..;Port=..",
 * see BehaviorLogger.parseSessionInfo) and opens the CBAS connection (session type 1) on it.
 */
public class SessionManager {
	private static SessionManager instance;

	private CommunicationService service;
	private String address;
	private int port;
	private String sessionId;
	/** a CBAS connect was started and the server has not confirmed it yet */
	private boolean connecting;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void setService(CommunicationService service) {
		this.service = service;
	}

	/**
	 * 服务器发回的CBAS地址和session: the address becomes the CBAS server of the server list.
	 */
	public synchronized void setSessionInfo(String address, int port, String sessionId) {
		this.address = address;
		this.port = port;
		this.sessionId = sessionId;
		CommunicationManager cm = getCommunicationManager();
		if (cm != null && cm.getServerManager() != null) {
			cm.getServerManager().addCbasServer(address, port);
		}
		connecting = false;
		connect();
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Opens the CBAS session when an address is known and it is neither up nor being opened.
	 */
	public synchronized void connect() {
		CommunicationManager cm = getCommunicationManager();
		if (cm == null || address == null || address.length() == 0) {
			return;
		}
		if (!cm.isCbasConnected() && !connecting) {
			connecting = true;
			cm.retryConnect();
		}
	}

	/**
	 * Heartbeat tick: reopens a CBAS session that went down; force starts a new try even while an
	 * earlier one has not been answered.
	 */
	public synchronized void onHeartbeat(boolean force) {
		CommunicationManager cm = getCommunicationManager();
		if (cm != null && !cm.isCbasConnected()) {
			if (force) {
				connecting = false;
			}
			connect();
		}
	}

	/**
	 * The CBAS server answered with status OK: the connect is finished.
	 */
	public synchronized void reset() {
		connecting = false;
	}

	public synchronized void release() {
		connecting = false;
		service = null;
	}

	private CommunicationManager getCommunicationManager() {
		CommunicationService s = service != null ? service : CommunicationService.getInstance();
		return s != null ? s.getConnectionManager() : null;
	}
}
