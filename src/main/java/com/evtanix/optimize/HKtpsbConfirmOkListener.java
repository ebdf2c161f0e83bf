package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** OK of the declaration confirmation: confirms it on 3317/21624 ("reqctrl=2029"), then closes the dialog. */
public class HKtpsbConfirmOkListener implements View.OnClickListener {
	final HKtpsb page;
	final Dialog dialog;

	public HKtpsbConfirmOkListener(HKtpsb page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(3317, 21624, HKtpsb.getSessionIdOf(page), "reqctrl=2029");
		dialog.dismiss();
	}
}
