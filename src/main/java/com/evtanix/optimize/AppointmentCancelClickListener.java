/*
 * Dialog button handler that acts only while the screen is in delete-confirmation mode: it submits
 * the delete request built from deleteIndex() to the subframe, then leaves that mode and records
 * deleteIndex() as the selected row.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentCancelClickListener implements DialogInterface.OnClickListener {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentCancelClickListener(JhlcAppointmentWithdrawals owner) {
        withdrawals = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (JhlcAppointmentWithdrawals.isDeleteConfirming(withdrawals)) {
            AppContext.sendRequest(JhlcAppointmentWithdrawals.btnAdapter(withdrawals), JhlcAppointmentWithdrawals.PAGE_SUBMIT,
                    JhlcAppointmentWithdrawals.subframeId(withdrawals),
                    JhlcAppointmentWithdrawals.deleteRequestText(withdrawals, JhlcAppointmentWithdrawals.deleteIndex()));
            // The flag is cleared right after sending, so a second click on the same dialog sends
            // nothing more.
            JhlcAppointmentWithdrawals.setDeleteConfirming(withdrawals, false);
            JhlcAppointmentWithdrawals.setSelectedIndex(withdrawals, JhlcAppointmentWithdrawals.deleteIndex());
        }
    }
}
