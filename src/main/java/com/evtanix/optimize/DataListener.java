package com.evtanix.optimize;

/**
 * Told by CurveEventManager when a curve view is registered, and asked to redraw.
 */
public interface DataListener {

	/** The view is registered under code; the units may now bind to the manager. */
	void notifyCurveCtrlInitComplete(String code, CurveEventManager manager, boolean needLoop);

	void notifyDraw();
}
