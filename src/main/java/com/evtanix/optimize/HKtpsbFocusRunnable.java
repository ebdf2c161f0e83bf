package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Gives the focus to an input of the voting page (UI thread). */
public class HKtpsbFocusRunnable implements Runnable {
	final HKtpsb page;
	final View view;

	public HKtpsbFocusRunnable(HKtpsb page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public void run() {
		view.requestFocus();
	}
}
