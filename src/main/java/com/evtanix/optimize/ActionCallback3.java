/*
 * Callback interface with a single no-argument action, run through execute().
 */
package com.evtanix.optimize;

public interface ActionCallback3 {
	void execute();
}
