/*
 * Click handler for the cancel button of the dialog built by YdzgktConfirmDialogTask; a click only
 * dismisses that dialog and sends nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class CancelDismissListener implements android.view.View.OnClickListener {

    final YdzgktConfirmDialogTask owner;
    final Dialog dialog;

    CancelDismissListener(YdzgktConfirmDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
