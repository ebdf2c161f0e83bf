/*
 * Dialog button handler that only closes its dialog; nothing on the withdrawals screen is read or
 * changed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentDismissButtonListener implements DialogInterface.OnClickListener {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentDismissButtonListener(JhlcAppointmentWithdrawals owner) {
        withdrawals = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
