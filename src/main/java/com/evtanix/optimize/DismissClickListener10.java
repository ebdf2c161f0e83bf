/*
 * OK-button listener of the order-generation error dialog; dismissing, unlike cancelling, triggers
 * no cancel listener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DismissClickListener10 implements DialogInterface.OnClickListener {

    DismissClickListener10(PaySupport paySupport) {
        super();
        this.paySupport = paySupport;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final PaySupport paySupport;
}
