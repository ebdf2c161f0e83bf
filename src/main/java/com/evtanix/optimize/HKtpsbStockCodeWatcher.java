package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/**
 * Code field of the voting page: a full 5-digit HK code is looked up (name, notices, proposals);
 * a typed code first empties the old name and lists, a code set from the page parameter already did.
 */
public class HKtpsbStockCodeWatcher implements TextWatcher {
	final HKtpsb page;

	public HKtpsbStockCodeWatcher(HKtpsb page) {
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
		if (code.length() == 5) {
			if (!HKtpsb.takeParamApplied(page)) {
				HKtpsb.resetFormOf(page, false);
			}
			HKtpsb.queryStockOf(page, code);
		}
	}
}
