/*
 * OK-button click handler that closes the prompt dialog built by LiabilitiesMessageDialogRunnable;
 * when the dialog is null, the click does nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener6 implements View.OnClickListener {
    final LiabilitiesMessageDialogRunnable task;
    final Dialog dialog;

    DialogDismissListener6(LiabilitiesMessageDialogRunnable task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
