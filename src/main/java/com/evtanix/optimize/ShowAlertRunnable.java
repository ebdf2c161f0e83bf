/*
 * Builds and shows an alert titled as a prompt that carries the given message. Its OK button uses
 * the button_ok string and AlertOkListener3, so pressing it only closes the dialog. The dialog
 * uses the agreement's context, so run must execute on the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.kfsjj.KfsjjKhAgreement;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowAlertRunnable implements Runnable {

    final KfsjjKhAgreement agreement;
    private CharSequence message;

    public ShowAlertRunnable(KfsjjKhAgreement agreement, CharSequence message)
    {
        super();
        this.agreement = agreement;
        this.message = message;
    }

    public void run() 
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(agreement.getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(agreement.getContext().getResources().getString(R.string.button_ok), new AlertOkListener3(this));
        builder.create().show();
    }
}
