/*
 * OK-button listener for the alert from RzrqJcYxWeituoAlertDialog. It dismisses the dialog when
 * one is given and does not read the stored task.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class RzrqJcYxWeituoAlertOkListener implements DialogInterface.OnClickListener {
    final RzrqJcYxWeituoAlertDialog alertTask;

    RzrqJcYxWeituoAlertOkListener(RzrqJcYxWeituoAlertDialog rzrqJcYxWeituoAlertDialog) {
        this.alertTask = rzrqJcYxWeituoAlertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
