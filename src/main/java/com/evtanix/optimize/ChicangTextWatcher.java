/*
 * Limits the remaining-money field on each edit: text with a decimal point must match the layout's
 * price pattern, other text its integer pattern, and a mismatch removes the last character.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.ChicangSetLayout;

/**
 * 剩余资金输入框的输入限制：带小数点时最多8位整数、2位小数，否则最多8位整数；
 * 不合规的输入去掉最后键入的字符。
 */
public class ChicangTextWatcher implements TextWatcher {

	final ChicangSetLayout layout;

	public ChicangTextWatcher(ChicangSetLayout layout) {
		this.layout = layout;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// An empty field is allowed, so it can be cleared.
		if (text.length() == 0) {
			return;
		}
		boolean valid = text.indexOf('.') >= 0
				? ChicangSetLayout.getPricePattern().matcher(text).matches()
				: ChicangSetLayout.getIntegerPattern().matcher(text).matches();
		if (!valid) {
			// Assumes the offending character was typed at the end; the cursor is then moved to
			// the new end.
			s.delete(s.length() - 1, s.length());
			ChicangSetLayout.getLeftMoneyEdit(layout).setSelection(s.length());
		}
	}
}
