package com.evtanix.optimize;

/**
 * Listens to connection status changes of CommunicationManager: the session type (0 quotes,
 * 1 CBAS) and the new status.
 */
public interface ConnectionListener {

	void onStatusEvent(int sessionType, int status);
}
