package com.evtanix.optimize;

/**
 * Told the server a quote connection has just been made to.
 */
public interface ServerInfoChangeListener {

	void serverInfoChange(ServerInfo serverInfo);
}
