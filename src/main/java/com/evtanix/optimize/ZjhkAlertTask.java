/*
 * Shows an alert dialog for a GuoJinRzrqZjhk with one OK button handled by ZjhkAlertOkListener;
 * each run builds a new dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.GuoJinRzrqZjhk;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZjhkAlertTask implements Runnable {
    final GuoJinRzrqZjhk owner;

    public ZjhkAlertTask(GuoJinRzrqZjhk owner) {
        this.owner = owner;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        // Title and message are read when the task runs, not when it is created, so the owner's
        // current values appear.
        builder.setTitle(GuoJinRzrqZjhk.getDialogTitle(owner));
        builder.setMessage(GuoJinRzrqZjhk.getDialogMessage(owner));
        builder.setPositiveButton(owner.getContext().getResources()
                .getString(R.string.button_ok), new ZjhkAlertOkListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
