package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** OK of a form message: code 0 (code) focuses the code input, 1 (price) the price input; then closes. */
public class MessageOkListener implements View.OnClickListener {
	final TransactionHKStock page;
	final int code;
	final Dialog dialog;

	public MessageOkListener(TransactionHKStock page, int code, Dialog dialog) {
		this.page = page;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (code) {
		case 0:
			page.clearFocus();
			TransactionHKStock.getStockCodeInput(page).requestFocus();
			break;
		case 1:
			page.clearFocus();
			TransactionHKStock.getPriceInput(page).requestFocus();
			break;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
