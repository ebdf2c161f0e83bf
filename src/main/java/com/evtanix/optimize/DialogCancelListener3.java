/*
 * Cancel listener of the pay-success dialog, reached by the back key or by the OK button: it
 * dismisses the dialog, then runs PaySupport's post-payment refresh and order-status query for the
 * activity.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.DialogInterface;

class DialogCancelListener3 implements DialogInterface.OnCancelListener {
    DialogCancelListener3(PaySupport paySupport, Activity activity) {
        super();
        this.paySupport = paySupport;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        paySupport.onPaySuccess(activity);
    }

    final Activity activity;
    final PaySupport paySupport;
}
