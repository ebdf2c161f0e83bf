package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Shows a short toast on the voting page (UI thread). */
public class HKtpsbToastRunnable implements Runnable {
	final HKtpsb page;
	final String msg;

	public HKtpsbToastRunnable(HKtpsb page, String msg) {
		this.page = page;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
