/*
 * Watches the owner's code input and, after each edit, acts on the text's length: two to four
 * characters show the dropdown, first calling queryStock with no code and mode 3 if the owner
 * reports a pending query; exactly five characters hide the dropdown and query that code.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

public class CodeLengthWatcher implements TextWatcher {
	
	final ComBehaviourDeclare owner;
	
	public CodeLengthWatcher(ComBehaviourDeclare comBehaviourDeclare) {
		owner = comBehaviourDeclare;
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
	public void afterTextChanged(Editable s) {
		if (ComBehaviourDeclare.getCodeInput(owner).getText() != null) {
			String val = ComBehaviourDeclare.getCodeInput(owner)
					.getText().toString();
			// Lengths 0, 1 and over 5 match neither branch, so typing "0" does nothing while
			// "0070" shows the dropdown.
			if (val.length() < 5 && val.length() > 1) {
				if (ComBehaviourDeclare.isPendingQuery(owner)) {
					ComBehaviourDeclare.queryStock(owner, null, 3);
				}
				ComBehaviourDeclare.setDropdownVisible(owner, true);
			}
			// A five-character code queries only when the owner allows it; otherwise the dropdown
			// keeps whatever state the previous edit left.
			if (val.length() == 5
					&& ComBehaviourDeclare.isQueryEnabled(owner)) {
				ComBehaviourDeclare.setDropdownVisible(owner, false);
				ComBehaviourDeclare.queryStock(owner, val, 0);
			}
		}
	}
}
