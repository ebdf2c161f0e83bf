package com.evtanix.optimize;

/**
 * Receives the chart events (zoom, move, cursor ...) that CurveEventManager routes to a curve view.
 */
public interface CurveActionListener {

	void onEventAction(int eventType, BundleStore bs);
}
