/*
 * Dispatches a parameterless request for page 3010, the same event the menu dispatches for id 3010
 * when the stored competence value is 10000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

public class SendMenuRequestRunnable implements Runnable {

	final WeituoHost host;

	public SendMenuRequestRunnable(WeituoHost host) {
		this.host = host;
	}

	public void run() {
		RequestMessage message = new RequestMessage(0, 3010);
		AppContext.dispatchEvent(message);
	}
}
