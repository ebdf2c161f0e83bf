/*
 * Runnable that builds and shows an AlertDialog using the RzrqJcYxWeituo page's dialog title and
 * message. Its single OK button is wired to RzrqJcYxWeituoAlertOkListener, which dismisses the
 * dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcYxWeituoAlertDialog implements Runnable {
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoAlertDialog(RzrqJcYxWeituo rzrqJcYxWeituo) {
        this.weituo = rzrqJcYxWeituo;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.weituo.getContext());
        // Title and message are read when run executes, not when the task is created, so they
        // reflect the page's state at that moment.
        builder.setTitle(RzrqJcYxWeituo.getDialogTitle(this.weituo));
        builder.setMessage(RzrqJcYxWeituo.getDialogMessage(this.weituo));
        builder.setPositiveButton(
            this.weituo.getContext().getResources().getString(R.string.button_ok),
            new RzrqJcYxWeituoAlertOkListener(this));
        builder.create().show();
    }
}
