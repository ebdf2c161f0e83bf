/*
 * Watches the first password field of a CNJJjjzh screen and, once it holds exactly six characters,
 * sends one verify request carrying it. The owner's verify-enabled flag limits each six-character
 * entry to one request; before sending, the verifying-first-password flag is set to true, which
 * JjzhSecondPasswordWatcher sets to false.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class JjzhPasswordWatcher implements TextWatcher {
	
	final CNJJjjzh owner;
	
	public JjzhPasswordWatcher(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}
	
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		if (CNJJjjzh.getPasswordInput(this.owner).getText() != null) {
			final String pwd = CNJJjjzh.getPasswordInput(this.owner).getText().toString();
			// Any length under six re-arms sending: typing a sixth character sends, deleting one
			// re-arms, retyping it sends again.
			if (pwd.length() < 6) {
				CNJJjjzh.setVerifyEnabled(this.owner, true);
			}

			// The else branch runs for every other edit, including a six-character text that was
			// already sent, and clears the shown result.
			if (pwd.length() == 6 && CNJJjjzh.isVerifyEnabled(this.owner)) {
				CNJJjjzh.setVerifyEnabled(this.owner, false);
				final String wtStr = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + pwd;
				CNJJjjzh.onPasswordEntered(this.owner);
				CNJJjjzh.setVerifyingFirstPassword(this.owner, true);
				AppContext.sendRequest(CNJJjjzh.FRAME_ID, CNJJjjzh.PAGE_VERIFY, CNJJjjzh.getInstanceId(this.owner), wtStr);
			}
			else {
				CNJJjjzh.getPasswordResultView(this.owner).setText("");
			}
		}
	}
}
