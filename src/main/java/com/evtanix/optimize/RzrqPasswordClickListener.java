package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqChangePassword;

/**
 * Dialog button listener for RzrqChangePassword that runs onChangeConfirmed only when the change
 * state is 1 and functionId is 3053.
 */
public class RzrqPasswordClickListener implements View.OnClickListener {
    final RzrqChangePassword owner;
    final int functionId;
    final Dialog dialog;

    public RzrqPasswordClickListener(RzrqChangePassword owner, int functionId, Dialog dialog) {
        this.owner = owner;
        this.functionId = functionId;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (RzrqChangePassword.getChangeState(owner) == 1 && functionId == 3053) {
            RzrqChangePassword.onChangeConfirmed(owner);
        }
        // The dialog is closed whether or not the change was confirmed; a null dialog is skipped
        // instead of throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
