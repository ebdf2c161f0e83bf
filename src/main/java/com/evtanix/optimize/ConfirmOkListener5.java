/*
 * OK handler for the confirmation dialog: it sends a request carrying the task's action code and
 * the page's instance id, sends message 8 to the page's handler, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

class ConfirmOkListener5 implements View.OnClickListener {
    final ConfirmDialogRunnable task;
    final Dialog dialog;

    ConfirmOkListener5(ConfirmDialogRunnable task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppContext.sendRequest(2604, this.task.actionCode, RzrqZjhk.getInstanceId(this.task.page), null);
        RzrqZjhk.getMessageHandler(this.task.page).sendEmptyMessage(8);
        this.dialog.dismiss();
    }
}
