package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Voting page messages: 1 = control values of the code lookup (stock name), 2 = a form check failed (obj = text). */
public class HKtpsbHandler extends Handler {
	final HKtpsb page;

	public HKtpsbHandler(HKtpsb page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			HKtpsb.updateStockInfoOf(page, (AppointDataResult) msg.obj);
			break;
		case 2:
			HKtpsb.showAlertDialogOf(page, (String) msg.obj);
			break;
		}
	}
}
