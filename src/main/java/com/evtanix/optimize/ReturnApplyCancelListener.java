/*
 * Cancel button listener for the return apply confirm dialog: it closes the dialog and, unlike
 * ReturnApplyOkListener, sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ReturnApplyCancelListener implements View.OnClickListener {
    final ReturnApplyConfirmTask task;
    final Dialog dialog;

    ReturnApplyCancelListener(ReturnApplyConfirmTask confirmTask, Dialog dialog) {
        this.task = confirmTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
