package com.evtanix.optimize;

/**
 * Tells the landscape K-line view that the tech unit switched its indicator.
 */
public interface LandscapeCallback {

	void onTechChange(int techId);
}
