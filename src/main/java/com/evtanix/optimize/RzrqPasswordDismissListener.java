/*
 * Whenever the dialog is dismissed, by a button or any other way, sends empty message 2 to the
 * owner's UI handler.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqChangePassword;

public class RzrqPasswordDismissListener implements DialogInterface.OnDismissListener {
    final RzrqChangePassword owner;

    public RzrqPasswordDismissListener(RzrqChangePassword owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        RzrqChangePassword.getUiHandler(owner).sendEmptyMessage(2);
    }
}
