/*
 * Runnable that builds and shows an alert for XtlcKh, titled with its result key and carrying its
 * result value as the message. Request code 3062 gets OK and Cancel buttons, wired to
 * XtlcKhAlertConfirmListener and XtlcKhAlertCancelListener; any other code gets only an OK button
 * wired to XtlcKhAlertResetListener, which reads requestCode back from this task.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.xtlc.XtlcKh;
import com.evtanix.plat.android.YintaiSecurity.R;

public class XtlcKhAlertTask implements Runnable {
    final XtlcKh kh;
    final int requestCode;

    public XtlcKhAlertTask(XtlcKh kh, int requestCode) {
        this.kh = kh;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.kh.getContext());
        builder.setTitle(XtlcKh.getResultKey(this.kh));
        builder.setMessage(XtlcKh.getResultValue(this.kh));
        if(this.requestCode == 3062) {
            builder.setPositiveButton(this.kh.getContext().getResources().getString(R.string.button_ok), new XtlcKhAlertConfirmListener(this)).setNegativeButton(this.kh.getContext().getResources().getString(R.string.button_cancel), new XtlcKhAlertCancelListener(this));
        } else {
            builder.setPositiveButton(this.kh.getContext().getResources().getString(R.string.button_ok), new XtlcKhAlertResetListener(this));
        }

        builder.create().show();
    }
}
