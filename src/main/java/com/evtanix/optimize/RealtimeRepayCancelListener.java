/*
 * Negative-button handler for the dialog from RealtimeRepayDialogTask; declining unchecks the
 * owner's repay check box before closing the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

class RealtimeRepayCancelListener implements DialogInterface.OnClickListener {

    final RealtimeRepayDialogTask dialog;

    RealtimeRepayCancelListener(RealtimeRepayDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        if (dialogInterface != null) {
            // The box is unchecked so it matches the refusal; with a null interface neither step
            // runs.
            RzrqZxZjhq.getRepayCheckBox(dialog.owner).setChecked(false);
            dialogInterface.dismiss();
        }
    }
}
