/*
 * Combines page lifecycle callbacks with data requests, so BasePage calls request() in state 6.
 */
package com.evtanix.optimize;

public interface RequestablePageLifecycle extends PageLifecycleListener, DataReceiver {
	
}
