/*
 * Cancel-button listener for RzrqJcYxWeituoConfirmDialog that only dismisses the dialog it was
 * given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RzrqJcYxWeituoConfirmCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final RzrqJcYxWeituoConfirmDialog confirmDialog;

    RzrqJcYxWeituoConfirmCancelListener(RzrqJcYxWeituoConfirmDialog rzrqJcYxWeituoConfirmDialog, Dialog dialog) {
        this.confirmDialog = rzrqJcYxWeituoConfirmDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
