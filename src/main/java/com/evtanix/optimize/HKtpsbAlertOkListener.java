package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** OK of a notice on the voting page: closes the dialog. */
public class HKtpsbAlertOkListener implements View.OnClickListener {
	final HKtpsb page;
	final Dialog dialog;

	public HKtpsbAlertOkListener(HKtpsb page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
