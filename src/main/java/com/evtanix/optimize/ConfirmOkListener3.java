/*
 * OK-button handler for ConfirmDialogTask2: sends a request addressed by 2633 and 2025 with a null
 * body for the task's KFSJJjjsg page, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

class ConfirmOkListener3 implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmDialogTask2 task;

    ConfirmOkListener3(ConfirmDialogTask2 task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        AppContext.sendRequest(2633, 2025, KFSJJjjsg.getInstanceId(this.task.page), null);
        this.dialog.dismiss();
    }
}
