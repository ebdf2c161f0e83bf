/*
 * Turns away a buy price that starts with '0'. After any edit whose first character is zero, it
 * shows the notice from repurchase_notice1 in a CustomToast and empties the buy price field.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.bjhg.RePurChaseBuyPage;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 逆回购交易委托文本提示
 * 
 *
 */
public class RePurChaseBuyZeroWatcher implements TextWatcher {

	/**
	 * 逆回购交易页面
	 */
	final RePurChaseBuyPage page;

	/**
	 * 逆回购交易委托文本提示
	 * 
	 * @param page
	 */
	public RePurChaseBuyZeroWatcher(RePurChaseBuyPage page) {
		this.page = page;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		String val = editable.toString();
		if (val.length() >= 1 && val.charAt(0) == '0') {
			CustomToast.makeText(page.getContext(),
					page.getResources().getString(R.string.repurchase_notice1),
					4000, 0).show();
			// If this watcher sits on the same field, clearing it calls back here with empty text,
			// which fails the length test and ends the cycle.
			RePurChaseBuyPage.getBuyPriceEdit(page).setText("");
		}
	}
}
