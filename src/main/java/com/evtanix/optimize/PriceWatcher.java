package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** Price input of the HK order page: each new price picks its step from the price-step table. */
public class PriceWatcher implements TextWatcher {
	final TransactionHKStock page;

	public PriceWatcher(TransactionHKStock page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		double price;
		try {
			price = Double.parseDouble(s.toString());
		} catch (NumberFormatException e) {
			return;
		}
		// 0 means no table or no row for this price; the step in use is kept then.
		double step = TransactionHKStock.calcStepPriceOf(page, price);
		if (step > 0) {
			TransactionHKStock.setPriceStep(page, step);
		}
	}
}
