/*
 * OK-button handler for RepurchaseDialogTask: sends a request addressed by 2632 and 2022 with a
 * null body for the task's KFSJJjjrg page, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

class RepurchaseOkListener implements View.OnClickListener {
    final Dialog dialog;
    final RepurchaseDialogTask task;

    RepurchaseOkListener(RepurchaseDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        AppContext.sendRequest(2632, 2022, KFSJJjjrg.getInstanceId(this.task.page), null);
        this.dialog.dismiss();
    }
}
