package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * UI-thread handler of the contract-signing page: 3 fills the signer's data from the server reply.
 */
public class SignMessageHandler extends Handler {
	final JhlcContractSign host;

	public SignMessageHandler(JhlcContractSign host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if (msg.obj instanceof AppointDataResult) {
				JhlcContractSign.accessFillUserInfo(host, (AppointDataResult) msg.obj);
			}
			break;
		default:
			break;
		}
	}
}
