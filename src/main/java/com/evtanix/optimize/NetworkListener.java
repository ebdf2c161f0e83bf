package com.evtanix.optimize;

/**
 * Work handed to NetworkChecker.setNetworkListener: it runs once a network is available.
 */
public interface NetworkListener {

	void onNetworkAvailable();
}
