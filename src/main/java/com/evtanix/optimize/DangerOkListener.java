package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** "继续买入" of the HK risk warning (answer 3047): sends 2617/1835 with an empty body as the A-share page does, then closes. */
public class DangerOkListener implements View.OnClickListener {
	final TransactionHKStock page;
	final Dialog dialog;

	public DangerOkListener(TransactionHKStock page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppContext.sendRequest(2617, 1835, TransactionHKStock.getFrameIdOf(page), "");
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
