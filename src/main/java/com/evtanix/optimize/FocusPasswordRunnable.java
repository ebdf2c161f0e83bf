/*
 * Moves focus to the password field and unchecks the page's account check box, the opposite of
 * what FillAccountRunnable2 sets.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class FocusPasswordRunnable implements Runnable {
	
	final RzrqFirstPage page;
	final EditText passwordText;

	public FocusPasswordRunnable(RzrqFirstPage firstPage, EditText passwordText) {
		page=firstPage;
		this.passwordText=passwordText;
	}
	
	@Override
	public void run() {
		passwordText.requestFocus();
		RzrqFirstPage.getAccountCheckBox(page).setChecked(false);
	}

}
