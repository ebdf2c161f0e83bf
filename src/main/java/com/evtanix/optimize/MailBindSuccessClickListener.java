/*
 * Handles the dialog button that opens the bind address. It dismisses the dialog and starts an
 * ACTION_VIEW intent on the URL from ForgetPasswordMail with request code 0. The page's context
 * must be an Activity, or the cast throws.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.android.component.ForgetPasswordMail;

class MailBindSuccessClickListener implements DialogInterface.OnClickListener {
    final MailBindSuccessRunnable owner;

    MailBindSuccessClickListener(MailBindSuccessRunnable obj) {
        owner = obj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ForgetPasswordMail.getBindUrl(owner.mail)));
        ((Activity)owner.mail.getContext()).startActivityForResult(intent, 0);
    }
}
