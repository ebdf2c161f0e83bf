package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Cancel of the declaration confirmation: closes the dialog, nothing is sent. */
public class HKtpsbConfirmCancelListener implements View.OnClickListener {
	final HKtpsb page;
	final Dialog dialog;

	public HKtpsbConfirmCancelListener(HKtpsb page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
