/*
 * Reads the qsid configuration value from the current activity's device info and dispatches a page
 * request chosen by it: 3068 when qsid is "320", otherwise 3200.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

public class CheckQsidRunnable implements Runnable {

	final WeituoHost host;

	public CheckQsidRunnable(WeituoHost host) {
		this.host = host;
	}

	public void run() {
		String qsidValue = new DeviceInfoBuilder(AppContext.getActivityHolder().getActivity())
				.getConfigValue("qsid");
		// Comparing against the literal first means a null config value falls through to the 3200
		// branch instead of throwing.
		if ("320".equals(qsidValue)) {
			RequestMessage requestMessage = new RequestMessage(0, 3068);
			AppContext.dispatchEvent(requestMessage);
		}
		else {
			RequestMessage requestMessage = new RequestMessage(0, 3200);
			AppContext.dispatchEvent(requestMessage);
		}

	}
}
