/*
 * Cancel-button listener for the ConfirmDialogTask dialog; a click only dismisses the dialog, and
 * the parent reference is never read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelListener3 implements View.OnClickListener {
    final ConfirmDialogTask parent;

    final Dialog dialog;

    ConfirmCancelListener3(ConfirmDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
