/*
 * Watches the hbJJjjsh code input: once the text has exactly six characters it resets the panel
 * state and sends a query for that code to the panel's query page; for any other length
 * onTextChanged empties the name field.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

public class StockCodeWatcher implements TextWatcher {
	
	final hbJJjjsh owner;
	
	public StockCodeWatcher(hbJJjjsh panel) {
		owner = panel;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (hbJJjjsh.getCodeInput(owner).getText() != null) {
			String val = hbJJjjsh.getCodeInput(owner)
					.getText().toString();
			if (val.length() == 6) {
				// For input 600000 the body is three lines: ctrlcount=1, ctrlid_0=2102,
				// ctrlvalue_0=600000.
				String content = "ctrlcount=1\n" + "ctrlid_0=2102\n"
						+ "ctrlvalue_0=" + val;
				hbJJjjsh.resetState(owner);
				AppContext.sendRequest(hbJJjjsh.FRAME_ID,
						hbJJjjsh.PAGE_QUERY,
						hbJJjjsh.getInstanceId(owner),
						content);
			} else {
				// Any other length, empty included, clears the shown name so that it never sits
				// beside a partial code.
				hbJJjjsh.getNameInput(owner).setText("");
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Checks the length again after the edit and, for six characters, repeats the reset and
		// the same query.
		if (hbJJjjsh.getCodeInput(owner).getText() != null
				&& hbJJjjsh.getCodeInput(owner)
						.getText().toString().length() == 6) {
			String val = hbJJjjsh.getCodeInput(owner)
					.getText().toString();
			String content = "ctrlcount=1\n" + "ctrlid_0=2102\n"
					+ "ctrlvalue_0=" + val;
			hbJJjjsh.resetState(owner);
			AppContext.sendRequest(hbJJjjsh.FRAME_ID,
					hbJJjjsh.PAGE_QUERY,
					hbJJjjsh.getInstanceId(owner),
					content);
		}
	}
}
