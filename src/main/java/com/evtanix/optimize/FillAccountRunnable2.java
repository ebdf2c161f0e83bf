/*
 * Fills the login form of a RzrqFirstPage with a given account, moves focus to the password field
 * and checks the page's account check box.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class FillAccountRunnable2 implements Runnable {
	
	final RzrqFirstPage page;
	final EditText editText;
	final String account;
	final EditText passwordText;

	public FillAccountRunnable2(RzrqFirstPage firstPage, EditText accountText,
			String account, EditText passwordText) {
		page=firstPage;
		editText=accountText;
		this.account=account;
		this.passwordText=passwordText;
	}
	
	@Override
	public void run() {
		editText.setText(account);
		passwordText.requestFocus();
		// FocusPasswordRunnable leaves the same box unchecked instead.
		RzrqFirstPage.getAccountCheckBox(page).setChecked(true);
	}

}
