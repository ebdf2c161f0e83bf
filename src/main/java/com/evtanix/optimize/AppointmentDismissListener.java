/*
 * Runs whenever a dialog closes, by any button or by cancel, and turns off the delete-confirmation
 * flag, so AppointmentCancelClickListener sends nothing once the dialog is gone.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentDismissListener implements DialogInterface.OnDismissListener {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentDismissListener(JhlcAppointmentWithdrawals requestWindow) {
        withdrawals = requestWindow;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JhlcAppointmentWithdrawals.setDeleteConfirming(withdrawals, false);
    }
}
