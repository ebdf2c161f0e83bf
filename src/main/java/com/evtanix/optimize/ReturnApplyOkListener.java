/*
 * OK button listener for the return apply confirm dialog. It always sends a request with frame
 * 3123, page 20710, the apply's instance id and an empty body, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ReturnApplyOkListener implements View.OnClickListener{
    final ReturnApplyConfirmTask task;
    final Dialog dialog;

    ReturnApplyOkListener(ReturnApplyConfirmTask confirmTask, Dialog dialog) {
        this.task = confirmTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppContext.sendRequest(3123, 20710, task.apply.getInstanceId(), "");
        dialog.dismiss();
    }
}
