/*
 * Builds and shows a confirm dialog about real-time repayment for a RzrqZxZjhq panel, as a
 * Runnable so it can be posted to run later. Its three listeners each hold this task to reach the
 * owner: OK stores repay choice 1, Cancel unchecks the repay box, and cancelling without a button
 * unchecks it unless the choice is already 1.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RealtimeRepayDialogTask implements Runnable {

    final RzrqZxZjhq owner;

    public RealtimeRepayDialogTask(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getContext());
        dialog.setTitle(RzrqZxZjhq.getDialogTitle(owner));
        dialog.setMessage(owner.getContext().getResources().getString(R.string.rzrq_zx_realtime_repay_msg));
        dialog.setPositiveButton(owner.getContext().getResources().getString(R.string.button_ok),
                new RealtimeRepayOkListener(this));
        dialog.setNegativeButton(owner.getContext().getResources().getString(R.string.button_cancel),
                new RealtimeRepayCancelListener(this));
        // Covers the dialog being cancelled without either button being pressed.
        dialog.setOnCancelListener(new RealtimeRepayDismissListener(this));
        dialog.create().show();
    }

}
