/*
 * Positive-button listener for the XtlcKhAlertTask alert shown for request 3062: it dispatches
 * request 2642 through AppContext, then closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class XtlcKhAlertConfirmListener implements DialogInterface.OnClickListener {
    final XtlcKhAlertTask owner;

    XtlcKhAlertConfirmListener(XtlcKhAlertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null dialog nothing is sent.
        if(dialog != null) {
            AppContext.dispatchEvent(new RequestMessage(0, 2642));
            dialog.dismiss();
        }

    }
}
