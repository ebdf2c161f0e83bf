/*
 * Handles the reset button of the bind-failure dialog: it dismisses the dialog, then runs the mail
 * page's controller.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordMail;

class MailBindFailClickListener implements DialogInterface.OnClickListener {
    final MailBindFailRunnable owner;

    MailBindFailClickListener(MailBindFailRunnable obj) {
        owner = obj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ForgetPasswordMail.getController(owner.mail).execute();
    }
}
