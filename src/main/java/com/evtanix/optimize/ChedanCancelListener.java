/*
 * Cancel-button listener for the ChedanConfirmDialogTask dialog; a click only dismisses the
 * dialog, and the parent reference is never read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ChedanCancelListener implements View.OnClickListener {
    final ChedanConfirmDialogTask parent;

    final Dialog dialog;

    ChedanCancelListener(ChedanConfirmDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
