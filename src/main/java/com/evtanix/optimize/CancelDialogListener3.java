/*
 * Negative-button handler for the multi-choice dialog; cancelling instead of dismissing makes the
 * dialog's cancel listener run as well.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final MultiChoiceDialogTask task;

    CancelDialogListener3(MultiChoiceDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
