package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * OK-button listener for the combination confirmation dialog; it only closes the dialog it was
 * built with.
 */
class ZhbcConfirmOkListener implements View.OnClickListener {
    final ZhbcConfirmDialogRunnable owner;
    final Dialog dialog;

    ZhbcConfirmOkListener(ZhbcConfirmDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
