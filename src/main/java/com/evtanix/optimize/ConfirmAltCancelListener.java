/*
 * Cancel-button handler for ConfirmDialogTaskAlt's dialog: a click only dismisses the dialog it
 * was given and sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmAltCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmDialogTaskAlt task;

    ConfirmAltCancelListener(ConfirmDialogTaskAlt task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
