/*
 * Cancel listener for the repayment confirm dialog. Dismissing is its only effect, so no request
 * is sent and message 8 is not posted.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the confirm dialog without sending anything.
 */
class ZjhqRepayCancelListener implements View.OnClickListener {

    final RepurchaseConfirmDialogTask owner;
    final Dialog dialog;

    ZjhqRepayCancelListener(RepurchaseConfirmDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
