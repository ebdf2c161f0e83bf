/*
 * Clears the manager's timeoutDialog when the timeout alert closes, so later code finds no dialog
 * to cancel.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class TimeoutDismissListener2 implements
        DialogInterface.OnDismissListener {
    final ConnectionHandler owner;

    TimeoutDismissListener2(ConnectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.timeoutDialog = null;
    }
}
