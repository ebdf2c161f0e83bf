/*
 * Watches the HK order code field and starts a stock load through the page once a full code is
 * typed. A text longer than 5 characters does nothing.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/**
 * Loads a typed HK stock code once it has 5 characters (message 8); going below 5 re-arms it.
 */
public class HKStockCodeWatcher implements TextWatcher {
	final TransactionHKStock page;

	public HKStockCodeWatcher(TransactionHKStock page) {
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
		String code = s.toString();
		// Dropping the stored code below 5 characters lets the same code load again when it is
		// retyped.
		if (code.length() < 5) {
			TransactionHKStock.setStockCode(page, null);
		} else if (code.length() == 5 && !code.equals(TransactionHKStock.getStockCode(page))) {
			TransactionHKStock.setStockCode(page, code);
			TransactionHKStock.loadStockOf(page, code, 8);
		}
	}
}
