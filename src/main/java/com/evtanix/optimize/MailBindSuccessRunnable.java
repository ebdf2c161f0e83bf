/*
 * Shows the mail-bind success dialog for a ForgetPasswordMail page. The "open mail" button is
 * added only when the domain of the entered address matches a known suffix. In that case it also
 * sets the page's mail text to the matching entry of getSuffixes before the dialog is built. Every
 * dismissal records a trade-request pair.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ForgetPasswordMail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MailBindSuccessRunnable implements Runnable {

    final ForgetPasswordMail mail;

    public MailBindSuccessRunnable(ForgetPasswordMail obj) {
        mail = obj;
    }

    @Override
    public void run() {
        boolean show = false;
        int index = -1;

        if (null != ForgetPasswordMail.getMail(mail)) {
            int at = ForgetPasswordMail.getMail(mail).indexOf("@");
            index = ForgetPasswordMail.findSuffixIndex(mail,
                    ForgetPasswordMail.getMail(mail).substring(at + 1));

            // -1 means no suffix matched, so the dialog shows only the OK button.
            if (index != -1) {
                show = true;
                ForgetPasswordMail.setMailText(mail, ForgetPasswordMail.getSuffixes(mail)[index]);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mail.getContext());
        builder.setTitle(R.string.revise_notice);
        builder.setMessage(R.string.forget_password_mail_bind_success);
        builder.setPositiveButton(R.string.button_ok, null);

        if (show) {
            builder.setNegativeButton(R.string.register_login_mail,
                    new MailBindSuccessClickListener(this));
        }

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new MailBindSuccessDismissListener(this));
        dialog.show();
    }

}
