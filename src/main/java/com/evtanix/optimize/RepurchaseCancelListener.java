/*
 * Cancel-button handler for RepurchaseDialogTask's dialog: dismisses that dialog only, with no
 * request sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RepurchaseCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final RepurchaseDialogTask task;

    RepurchaseCancelListener(RepurchaseDialogTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
