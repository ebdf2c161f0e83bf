/*
 * OK-button handler for ConfirmDialogTaskAlt: a click sends a request addressed by 2604 and 2028
 * with an empty body for the task's KFSJJjjsh page, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

class ConfirmAltOkListener implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmDialogTaskAlt task;

    ConfirmAltOkListener(ConfirmDialogTaskAlt task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        AppContext.sendRequest(2604, 2028, KFSJJjjsh.getInstanceId(this.task.page), "");
        this.dialog.dismiss();
    }
}
