/*
 * Button listener that closes the given dialog and does nothing else; a null dialog is skipped
 * instead of throwing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqChangePassword;

public class RzrqPasswordCloseListener implements View.OnClickListener {
    final RzrqChangePassword owner;
    final Dialog dialog;

    public RzrqPasswordCloseListener(RzrqChangePassword owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
