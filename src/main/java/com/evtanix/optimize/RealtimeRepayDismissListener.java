/*
 * Handles cancellation of the repay dialog: unless the owner's repay choice is already 1, it
 * unchecks the repay check box.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

class RealtimeRepayDismissListener implements DialogInterface.OnCancelListener {

    final RealtimeRepayDialogTask dialog;

    RealtimeRepayDismissListener(RealtimeRepayDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // 1 is the value the OK button stores; any other choice, such as 0, leads to unchecking.
        if (RzrqZxZjhq.getRepayChoice(dialog.owner) != 1) {
            RzrqZxZjhq.getRepayCheckBox(dialog.owner).setChecked(false);
        }
    }
}
