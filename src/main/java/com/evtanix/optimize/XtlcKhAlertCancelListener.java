/*
 * Negative-button listener for the alert that XtlcKhAlertTask builds for request 3062; it only
 * dismisses the dialog, and does nothing for a null one.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class XtlcKhAlertCancelListener implements DialogInterface.OnClickListener {
    final XtlcKhAlertTask owner;

    XtlcKhAlertCancelListener(XtlcKhAlertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            dialog.dismiss();
        }

    }
}
