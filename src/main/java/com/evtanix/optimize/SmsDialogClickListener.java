/*
 * Handles the OK button of the SMS dialog by calling closeLoginPage on the Activity obtained from
 * the owner's ForgetPasswordSms.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordSms;

class SmsDialogClickListener implements DialogInterface.OnClickListener {
    final SmsDialogRunnable owner;

    SmsDialogClickListener(SmsDialogRunnable obj) {
        owner = obj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ForgetPasswordSms.getActivity(owner.sms).closeLoginPage();
    }
}
