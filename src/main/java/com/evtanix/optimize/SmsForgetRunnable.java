/*
 * Runnable that asks the ForgetPasswordSms page to refresh its phone numbers on whichever thread
 * runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ForgetPasswordSms;

public class SmsForgetRunnable implements Runnable {

    final ForgetPasswordSms sms;

    public SmsForgetRunnable(ForgetPasswordSms obj) {
        sms = obj;
    }

    @Override
    public void run() {
        ForgetPasswordSms.refreshPhoneNumbers(sms);
    }
}
