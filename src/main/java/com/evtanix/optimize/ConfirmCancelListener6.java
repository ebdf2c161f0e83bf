/*
 * Cancel handler for the dialog built by ConfirmDialogRunnable; it only dismisses the dialog, so
 * nothing is sent and the stored task is not read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelListener6 implements View.OnClickListener {
    final ConfirmDialogRunnable task;
    final Dialog dialog;

    ConfirmCancelListener6(ConfirmDialogRunnable task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
