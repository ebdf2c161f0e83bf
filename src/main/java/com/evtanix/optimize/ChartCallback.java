package com.evtanix.optimize;

/**
 * Callbacks of the chart units to their curve view.
 */
public interface ChartCallback {

	/** A unit has new data to show. */
	void onNotifyDraw();

	/** The fuquan (adjusted price) state changed. */
	void notifyCFQChanage();
}
