/*
 * Click handler for a JhlcAsssts dialog. A set raw-param flag takes priority: it dispatches
 * request 3042 and clears the flag. Otherwise, only request code 3092 dispatches UiEvent(1).
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcAsssts;

public class JhlcConfirmListener implements DialogInterface.OnClickListener {
	final JhlcAsssts host;
	final int requestCode;

	public JhlcConfirmListener(JhlcAsssts host, int requestCode) {
		this.host = host;
		this.requestCode = requestCode;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (JhlcAsssts.getRawParamFlag(host)) {
			AppContext.dispatchEvent(new RequestMessage(0, 3042));
			JhlcAsssts.setRawParamFlag(host, false);
		} else if (this.requestCode == 3092) {
			AppContext.dispatchEvent(new UiEvent(1));
		}
	}
}
