/*
 * Shows the mail-bind failure dialog for a ForgetPasswordMail page, posted as a Runnable. It has a
 * "reinput" button that only closes the dialog and a reset button handled by
 * MailBindFailClickListener. Any dismissal records a trade-request pair.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ForgetPasswordMail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MailBindFailRunnable implements Runnable {

    final ForgetPasswordMail mail;

    public MailBindFailRunnable(ForgetPasswordMail obj) {
        mail = obj;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mail.getContext());
        builder.setTitle(R.string.revise_notice);
        builder.setMessage(R.string.forget_password_mail_bind_fail);
        // A null listener means the dialog simply closes, leaving the user on the mail form.
        builder.setPositiveButton(R.string.forget_password_mail_bind_fail_reinput, null);
        builder.setNegativeButton(R.string.btn_pwd_reset, new MailBindFailClickListener(this));

        Dialog dialog = builder.create();
        // The dismiss listener also fires after the reset button's own dismiss call, so the record
        // is made on both paths.
        dialog.setOnDismissListener(new MailBindFailDismissListener(this));
        dialog.show();
    }

}
