/*
 * Cancel-button listener for the dialog built by RepurchaseConfirmTask2; it only dismisses that
 * dialog, so no request is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RepurchaseCancelListener2 implements View.OnClickListener {
    final RepurchaseConfirmTask2 owner;
    final Dialog dialog;

    RepurchaseCancelListener2(RepurchaseConfirmTask2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
