package com.evtanix.optimize;

/**
 * Asked for the status of the server a session just connected to (0: quote, 1: CBAS); the server's
 * status answer (request id 0x06) confirms the session.
 */
public interface ConnectCallback {

	void onServerStatus(int status);
}
