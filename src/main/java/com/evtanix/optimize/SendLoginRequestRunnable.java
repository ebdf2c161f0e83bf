/*
 * Dispatches a RequestMessage for page 3074 with first argument 1, unlike the 0 used by the
 * sibling request runnables.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

public class SendLoginRequestRunnable implements Runnable {

	final WeituoLogin login;

	public SendLoginRequestRunnable(WeituoLogin login) {
		this.login = login;
	}

	public void run() {
		RequestMessage requestMsg = new RequestMessage(1, 3074);
		AppContext.dispatchEvent(requestMsg);
	}
}
