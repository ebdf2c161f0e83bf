/*
 * Strips leading zeros from an amount field by rewriting its text and moving the cursor to the
 * end.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

/** Amount fields of the voting page: leading zeros are dropped ("007" becomes "7", "0" stays). */
public class HKtpsbNumberWatcher implements TextWatcher {
	final HKtpsb page;
	final EditText edit;

	public HKtpsbNumberWatcher(HKtpsb page, EditText edit) {
		this.page = page;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int i = 0;
		// The loop stops one short of the last character, so an all-zero text keeps one digit:
		// "000" gives i=2 and becomes "0".
		while (i < text.length() - 1 && text.charAt(i) == '0') {
			i++;
		}
		if (i > 0) {
			// setText calls this watcher again. The new text has no leading zero, or is a single
			// "0", so i is 0 and nothing more happens.
			edit.setText(text.substring(i));
			edit.setSelection(edit.getText().length());
		}
	}
}
