/*
 * Writes the values it was built with into the cash/bank field when run; the array is kept by
 * reference, so changes made to it before run show up in the field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentHeaderRunnable implements Runnable {
    final JhlcAppointmentWithdrawals withdrawals;
    final String[] values;

    public AppointmentHeaderRunnable(JhlcAppointmentWithdrawals requestWindow,
                                     String[] headerValues) {
        withdrawals = requestWindow;
        values = headerValues;
    }

    @Override
    public void run() {
        JhlcAppointmentWithdrawals.setItemValues(withdrawals, values,
                JhlcAppointmentWithdrawals.cashBankNoText(withdrawals).getId());
    }
}
