/*
 * OK-button handler for the alert built by ShowAlertTask: it closes the dialog, then asks the
 * task's login screen to refresh its authentication code.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.WeiTuoLoginNonuserXiNan;

class AlertOkListener2 implements DialogInterface.OnClickListener {
    final ShowAlertTask task;

    AlertOkListener2(ShowAlertTask showAlertTask) {
        this.task = showAlertTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WeiTuoLoginNonuserXiNan.refreshAuthenticode(task.owner);
    }
}
