/*
 * OK-button handler for the dialog that RepurchaseConfirmDialogTask2 shows: it passes true and the
 * task's row position to notifyDialogClick, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmOkClickListener2 implements View.OnClickListener {
    final RepurchaseConfirmDialogTask2 task;
    final Dialog dialog;
    ConfirmOkClickListener2(RepurchaseConfirmDialogTask2 task, Dialog d) {
        this.task = task;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        task.drawals.notifyDialogClick(true, task.position);
        dialog.dismiss();
    }
}
