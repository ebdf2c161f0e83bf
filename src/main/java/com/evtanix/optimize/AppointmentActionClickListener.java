/*
 * Dialog button handler for the appointment-withdrawals screen that acts only when built with
 * CODE_DONE: it posts an AppointmentResetRunnable to clear the form on the view's thread, then
 * sends a request with the delete-button code to the screen's subframe with an empty body.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentActionClickListener implements DialogInterface.OnClickListener {
    final JhlcAppointmentWithdrawals withdrawals;
    final int actionCode;

    public AppointmentActionClickListener(JhlcAppointmentWithdrawals owner, int code) {
        withdrawals = owner;
        actionCode = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other action code makes the click do nothing.
        switch (actionCode) {
            case JhlcAppointmentWithdrawals.CODE_DONE:
                withdrawals.post(new AppointmentResetRunnable(this));
                AppContext.sendRequest(JhlcAppointmentWithdrawals.btnAdapter(withdrawals),
                        JhlcAppointmentWithdrawals.deleteBtnCode(withdrawals),
                        JhlcAppointmentWithdrawals.subframeId(withdrawals), "");
                break;
        }
    }
}
