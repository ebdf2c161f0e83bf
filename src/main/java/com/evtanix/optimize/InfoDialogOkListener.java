/*
 * Positive-button handler for the dialog shown by ZjhqInfoDialogTask; it closes the dialog and
 * changes no panel state.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class InfoDialogOkListener implements DialogInterface.OnClickListener {

    final ZjhqInfoDialogTask dialog;

    InfoDialogOkListener(ZjhqInfoDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        // With a null interface the click does nothing.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
