/*
 * Cancel-button listener for the settings confirmation dialog that closes the dialog it was built
 * with and sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ZhcsConfirmCancelListener implements View.OnClickListener {
    final ZhcsConfirmDialogRunnable owner;
    final Dialog dialog;

    ZhcsConfirmCancelListener(ZhcsConfirmDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
