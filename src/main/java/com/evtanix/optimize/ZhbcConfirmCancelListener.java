/*
 * Cancel-button listener for the combination confirmation dialog: it closes the dialog it was
 * built with and sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ZhbcConfirmCancelListener implements View.OnClickListener {
    final ZhbcConfirmDialogRunnable owner;
    final Dialog dialog;

    ZhbcConfirmCancelListener(ZhbcConfirmDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
