/*
 * Shows an alert with the owner's dialog title and message and one OK button that only closes it.
 * The title and message are read when the task runs, not when it is built.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhqInfoDialogTask implements Runnable {

    final RzrqZxZjhq owner;

    public ZjhqInfoDialogTask(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getContext());
        dialog.setTitle(RzrqZxZjhq.getDialogTitle(owner));
        dialog.setMessage(RzrqZxZjhq.getDialogMessage(owner));
        dialog.setPositiveButton(owner.getContext().getResources().getString(R.string.button_ok),
                new InfoDialogOkListener(this));
        dialog.create().show();
    }

}
