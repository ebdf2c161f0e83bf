package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Dismiss of the declaration confirmation: drops a pending "code came from the page parameter" mark, so the next typed code empties the form first. */
public class HKtpsbConfirmDismissListener implements DialogInterface.OnDismissListener {
	final HKtpsb page;

	public HKtpsbConfirmDismissListener(HKtpsb page) {
		this.page = page;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		HKtpsb.takeParamApplied(page);
	}
}
