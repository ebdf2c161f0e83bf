/*
 * Watches the second password field of a CNJJjjzh screen and, at exactly six characters, sends one
 * verify request carrying it, marking the verification as not for the first password. The
 * verify-enabled flag is shared with JjzhPasswordWatcher, so an edit leaving either field under
 * six characters re-arms sending for both.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class JjzhSecondPasswordWatcher implements TextWatcher {
	
	final CNJJjjzh owner;
	
	public JjzhSecondPasswordWatcher(final CNJJjjzh owner) {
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
		if (CNJJjjzh.getSecondPasswordInput(this.owner).getText() != null) {
			final String pwd = CNJJjjzh.getSecondPasswordInput(this.owner).getText().toString();

			if (pwd.length() < 6) {
				CNJJjjzh.setVerifyEnabled(this.owner, true);
			}
			// A whole six-character paste while the flag is still cleared sends nothing until some
			// field drops below six again.
			if (pwd.length() == 6 && CNJJjjzh.isVerifyEnabled(this.owner)) {
				CNJJjjzh.setVerifyEnabled(this.owner, false);
				final String wtStr = "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + pwd;
				CNJJjjzh.onPasswordEntered(this.owner);
				CNJJjjzh.setVerifyingFirstPassword(this.owner, false);
				AppContext.sendRequest(CNJJjjzh.FRAME_ID, CNJJjjzh.PAGE_VERIFY, CNJJjjzh.getInstanceId(this.owner), wtStr);
			}
			else {
				CNJJjjzh.getSecondPasswordResultView(this.owner).setText("");
			}
		}
	}
}
