/*
 * Shows a dialog for a ForgetPasswordSms page with the title and message given to the constructor,
 * posted as a Runnable. Its OK button closes the login page through SmsDialogClickListener. A
 * cancel is handed to ForgetPasswordCancelListener built from this runnable.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.ForgetPasswordSms;
import com.evtanix.plat.android.YintaiSecurity.R;

public class SmsDialogRunnable implements Runnable {

    final ForgetPasswordSms sms;
    final CharSequence title;
    final CharSequence message;

    public SmsDialogRunnable(ForgetPasswordSms obj, CharSequence t, CharSequence m) {
        sms = obj;
        title = t;
        message = m;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(sms.getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The OK label is read from resources when the dialog is built.
        builder.setPositiveButton(sms.getContext().getResources().getString(R.string.button_ok),
                new SmsDialogClickListener(this));
        // Cancel covers the back key and other ways of leaving the dialog without pressing OK.
        builder.setOnCancelListener(new ForgetPasswordCancelListener(this));
        builder.create().show();
    }

}
