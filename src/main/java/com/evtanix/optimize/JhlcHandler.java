/*
 * Handler for JhlcAsssts that reacts to message code 2 only. It shows the login_first string in a
 * CustomToast, and ignores all other codes.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.jhlc.JhlcAsssts;
import com.evtanix.plat.android.YintaiSecurity.R;

public class JhlcHandler extends Handler {
	final JhlcAsssts host;

	public JhlcHandler(JhlcAsssts host) {
		this.host = host;
	}

	public void handleMessage(Message msgs) {
		switch (msgs.what) {
		case 2:
			CustomToast.makeText(
					host.getContext(),
					host.getContext().getResources()
							.getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
}
