/*
 * OK-button listener of the pay-success dialog; it cancels rather than dismisses, so the dialog's
 * cancel listener then runs.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class CancelClickListener5 implements DialogInterface.OnClickListener {
    CancelClickListener5(PaySupport paySupport) {
        super();
        this.paySupport = paySupport;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final PaySupport paySupport;
}
