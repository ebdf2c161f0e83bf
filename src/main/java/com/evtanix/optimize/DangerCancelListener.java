package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Cancel of the HK risk warning: closes it and unlocks the submit button. */
public class DangerCancelListener implements View.OnClickListener {
	final TransactionHKStock page;
	final Dialog dialog;

	public DangerCancelListener(TransactionHKStock page, Dialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		TransactionHKStock.getSubmitButton(page).setClickable(true);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
