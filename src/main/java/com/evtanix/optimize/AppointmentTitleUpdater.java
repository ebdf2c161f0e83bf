/*
 * Copies the screen's stored selected date into its date text view, so a date stored by
 * AppointmentDateSetListener becomes visible once this runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentTitleUpdater implements Runnable {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentTitleUpdater(JhlcAppointmentWithdrawals requestWindow) {
        withdrawals = requestWindow;
    }

    @Override
    public void run() {
        JhlcAppointmentWithdrawals.dateText(withdrawals).setText(JhlcAppointmentWithdrawals.selectedDate(withdrawals));
    }
}
