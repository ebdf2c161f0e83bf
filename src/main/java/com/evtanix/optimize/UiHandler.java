package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Runs the searches of the three-board intention-order query: what 1 leaves search mode and queries
 * the typed code, what 2 (a chosen suggestion or log entry) also puts the code into the input.
 */
@SuppressLint("HandlerLeak")
public class UiHandler extends Handler {
	final XinSBYXDCX page;

	public UiHandler(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			XinSBYXDCX.setModeVisible(page, false, null);
			XinSBYXDCX.callSearchWithPage(page, (String) msg.obj, 0, 20);
			break;
		case 2:
			XinSBYXDCX.setModeVisible(page, false, null);
			page.clearFocus();
			if (XinSBYXDCX.getStockCodeInput(page) != null) {
				XinSBYXDCX.setSearchMode(page, true);
				XinSBYXDCX.getStockCodeInput(page).setText((String) msg.obj);
			}
			XinSBYXDCX.callSearchWithPage(page, (String) msg.obj, 0, 20);
			break;
		default:
			break;
		}
	}
}
