/*
 * When run, passes its stored response to the host's showResponseAlert. The public
 * JhlcWebViewClient constructor accepts an instance but does not store it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

public class JhlcAssstsLoadTask implements Runnable {
	final JhlcAsssts host;
	final ResponseBase response;

	public JhlcAssstsLoadTask(JhlcAsssts host, ResponseBase response) {
		this.host = host;
		this.response = response;
	}

	public void run() {
		JhlcAsssts.showResponseAlert(host, this.response);
	}
}
