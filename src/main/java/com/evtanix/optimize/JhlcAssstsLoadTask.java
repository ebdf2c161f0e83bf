package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

public class JhlcAssstsLoadTask implements Runnable {
	final JhlcAsssts host;
	final DataPacket response;

	public JhlcAssstsLoadTask(JhlcAsssts host, DataPacket response) {
		this.host = host;
		this.response = response;
	}

	public void run() {
		JhlcAsssts.showAlertFrom(host, this.response);
	}
}
