package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * Watches the stock code input: digit prefixes that cannot become a three-board code give an
 * error; six digits of a three-board code are logged and searched once (message 1).
 */
public class SearchTextWatcher implements TextWatcher {
	final XinSBYXDCX page;

	public SearchTextWatcher(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		XinSBYXDCX.setSearchKeyword(page, s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputCode = XinSBYXDCX.getStockCodeInput(page).getText() == null ? ""
				: XinSBYXDCX.getStockCodeInput(page).getText().toString();
		if (inputCode.length() <= 0) {
			return;
		}
		if (page.isDigital(inputCode)) {
			if (inputCode.length() < 6) {
				XinSBYXDCX.setSearchMode(page, true);
				if (!DateUtil.isValidInput(inputCode)) {
					XinSBYXDCX.clearInputFromStatic(page);
				}
			} else if (page.isXinSBStockCode(inputCode) && XinSBYXDCX.isSearchMode(page)) {
				// Clearing the flag stops a repeat search on the next edit.
				XinSBYXDCX.setSearchMode(page, false);
				XinSBYXDCX.callSearch(page, inputCode);
				XinSBYXDCX.callSearchWithType(page, inputCode, 1);
			} else {
				XinSBYXDCX.clearInputFromStatic(page);
			}
		} else if (inputCode.length() >= 6) {
			//您输入的股票代码有误，请重新输入
			XinSBYXDCX.clearInputFromStatic(page);
		}
	}
}
