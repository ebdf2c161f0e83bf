/*
 * Positive-button handler for the repay dialog; it stores repay choice 1 on the owner and closes
 * the dialog, leaving the check box as it is.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

class RealtimeRepayOkListener implements DialogInterface.OnClickListener {

    final RealtimeRepayDialogTask dialog;

    RealtimeRepayOkListener(RealtimeRepayDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        if (dialogInterface != null) {
            // RealtimeRepayDismissListener tests for this value 1 when the dialog is cancelled.
            RzrqZxZjhq.setRepayChoice(dialog.owner, 1);
            dialogInterface.dismiss();
        }
    }
}
