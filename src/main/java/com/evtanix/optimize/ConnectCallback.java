package com.evtanix.optimize;

/**
 * Told the server status of each connection attempt (0: a socket connection was started).
 */
public interface ConnectCallback {

	void onServerStatus(int status);
}
