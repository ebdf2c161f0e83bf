/*
 * Cancel-button handler for the dialog built by RepurchaseConfirmDialogTask2: it passes false and
 * the task's row position to the page's notifyDialogClick, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {
    final RepurchaseConfirmDialogTask2 task;
    final Dialog dialog;
    ConfirmCancelClickListener(RepurchaseConfirmDialogTask2 task, Dialog d) {
        this.task = task;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        task.drawals.notifyDialogClick(false, task.position);
        dialog.dismiss();
    }
}
