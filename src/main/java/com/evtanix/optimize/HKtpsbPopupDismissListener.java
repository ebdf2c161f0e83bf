package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Dismiss of a notice/proposal popup: empties its list view. */
public class HKtpsbPopupDismissListener implements PopupWindow.OnDismissListener {
	final HKtpsb page;

	public HKtpsbPopupDismissListener(HKtpsb page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		if (page.spinnerView != null) {
			page.spinnerView.clearData();
		}
	}
}
