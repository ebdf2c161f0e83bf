/*
 * Closes the given dialog when its button is clicked, which in turn fires the dismiss listener
 * that TableDialogTask sets.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final TableDialogTask outer;
    final Dialog dialog;

    DialogDismissClickListener(TableDialogTask outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
