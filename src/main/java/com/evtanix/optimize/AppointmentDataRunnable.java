/*
 * Carries one response packet to the withdrawals screen and hands it to handleBtnData when run, on
 * whichever thread the runnable is posted to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentDataRunnable implements Runnable {
    final JhlcAppointmentWithdrawals withdrawals;
    final ResponseBase data;

    public AppointmentDataRunnable(JhlcAppointmentWithdrawals requestWindow,
                                   ResponseBase dataPacket) {
        withdrawals = requestWindow;
        data = dataPacket;
    }

    @Override
    public void run() {
        JhlcAppointmentWithdrawals.handleBtnData(withdrawals, data);
    }
}
