/*
 * Cancel-button handler for ConfirmDialogTask2's dialog; a click dismisses that dialog and sends
 * no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelListener4 implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmDialogTask2 task;

    ConfirmCancelListener4(ConfirmDialogTask2 task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
