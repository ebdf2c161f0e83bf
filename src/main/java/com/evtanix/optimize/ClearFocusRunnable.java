/*
 * Clears focus from both the phone-number input and the code input of the verify view, as a
 * Runnable so it can be posted.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinWeiTuoPhoneNumVerify;

public class ClearFocusRunnable implements Runnable {

	final GuoJinWeiTuoPhoneNumVerify host;

	public ClearFocusRunnable(GuoJinWeiTuoPhoneNumVerify guojinweituophonenumverify) {
		host = guojinweituophonenumverify;
	}

	@Override
	public void run() {
		//清除两个输入框的焦点；
		GuoJinWeiTuoPhoneNumVerify.getPhoneInput(host).clearFocus();
		GuoJinWeiTuoPhoneNumVerify.getCodeInput(host).clearFocus();
	}
}
