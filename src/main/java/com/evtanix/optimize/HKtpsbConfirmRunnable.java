package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Opens the two-button confirmation (text 3016) of a voting declaration on the UI thread. */
public class HKtpsbConfirmRunnable implements Runnable {
	final HKtpsb page;
	final ResponseBase data;

	public HKtpsbConfirmRunnable(HKtpsb page, ResponseBase data) {
		this.page = page;
		this.data = data;
	}

	@Override
	public void run() {
		HKtpsb.showConfirmDialogOf(page, (DataRecord) data);
	}
}
