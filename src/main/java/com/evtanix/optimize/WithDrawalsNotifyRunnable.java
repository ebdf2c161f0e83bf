/*
 * Tells the withdrawal list adapter its data changed and does nothing while the common has no
 * adapter; this touches views, so it belongs on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WithDrawalsCommon;

public class WithDrawalsNotifyRunnable implements Runnable {

	final WithDrawalsCommon common;
	
	public WithDrawalsNotifyRunnable(WithDrawalsCommon common) {
		this.common = common;
	}
	
	public void run() {
		if (WithDrawalsCommon.getAdapter(common) != null) {
			WithDrawalsCommon.getAdapter(common).notifyDataSetChanged();
		}
	}

}
