/*
 * Clears focus from the phone number input and then from the code input; both views must be
 * non-null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeiTuoPhoneNumVerify;

public class VerifyClearFocusRunnable implements Runnable {
    final WeiTuoPhoneNumVerify verify;

    public VerifyClearFocusRunnable(WeiTuoPhoneNumVerify phoneNumVerify) {
        this.verify = phoneNumVerify;
    }

    public void run() {
        WeiTuoPhoneNumVerify.getPhoneInput(this.verify).clearFocus();
        WeiTuoPhoneNumVerify.getCodeInput(this.verify).clearFocus();
    }
}
