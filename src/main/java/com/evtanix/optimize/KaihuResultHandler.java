package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * Handles what 1 (a finished account check carrying a KaihuResult) by opening the account opening
 * agreement page 3048 on the content the server sent.
 */
public class KaihuResultHandler extends Handler {
	final KFSJJkh page;

	private KaihuResultHandler(KFSJJkh page) {
		this.page = page;
	}

	public KaihuResultHandler(KFSJJkh page, ShowQueryFailedTask unused) {
		this(page);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			KaihuResult result = (KaihuResult) message.obj;
			RequestMessage request = new RequestMessage(0, 3048);
			request.setParam(new RuntimeParam(5, result.content));
			AppContext.dispatchEvent(request);
			break;
		default:
		}
	}
}
