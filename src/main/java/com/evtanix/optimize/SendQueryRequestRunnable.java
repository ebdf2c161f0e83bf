/*
 * Dispatches page 2647 with param key 0 set to 2000, unlike the menu's 2647 branch, which
 * dispatches it without a parameter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

public class SendQueryRequestRunnable implements Runnable {

	final WeituoHost host;

	public SendQueryRequestRunnable(WeituoHost host) {
		this.host = host;
	}

	public void run() {
		RequestMessage message = new RequestMessage(0, 2647);
		RuntimeParam param = new RuntimeParam(0, Integer.valueOf(2000));
		message.setParam(param);
		AppContext.dispatchEvent(message);
	}
}
