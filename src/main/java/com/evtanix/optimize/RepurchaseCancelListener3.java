/*
 * Cancel button listener for the repurchase confirm dialog: it closes the dialog and, unlike
 * RepurchaseOkListener3, sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RepurchaseCancelListener3 implements View.OnClickListener {
    final RepurchaseConfirmTask3 task;
    final Dialog dialog;

    RepurchaseCancelListener3(RepurchaseConfirmTask3 confirmTask, Dialog dialog) {
        this.task = confirmTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
