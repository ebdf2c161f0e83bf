/*
 * OK-button listener for the ZjhkAlertTask dialog; it only dismisses the dialog and skips a null
 * one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ZjhkAlertOkListener implements DialogInterface.OnClickListener {
    final ZjhkAlertTask task;

    ZjhkAlertOkListener(ZjhkAlertTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
