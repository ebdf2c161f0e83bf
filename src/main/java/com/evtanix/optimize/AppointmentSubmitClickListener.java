/*
 * Dialog button handler that sends the message it was built with to the screen's subframe as a
 * PAGE_SUBMIT request, then clears the row selection by setting the selected index to
 * unselectIndex().
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentSubmitClickListener implements DialogInterface.OnClickListener {
    final JhlcAppointmentWithdrawals withdrawals;
    final String message;

    public AppointmentSubmitClickListener(JhlcAppointmentWithdrawals owner, String message) {
        withdrawals = owner;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.sendRequest(JhlcAppointmentWithdrawals.btnAdapter(withdrawals), JhlcAppointmentWithdrawals.PAGE_SUBMIT,
                JhlcAppointmentWithdrawals.subframeId(withdrawals), message);
        JhlcAppointmentWithdrawals.setSelectedIndex(withdrawals, JhlcAppointmentWithdrawals.unselectIndex());
    }
}
