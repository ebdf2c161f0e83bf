/*
 * Table model for the appointment list that takes its column ids and display names from the
 * withdrawals screen, setting them after the superclass constructor has run, and sets totalCount
 * to 5000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentTableModel extends TableModel {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentTableModel(JhlcAppointmentWithdrawals requestWindow) {
        super(requestWindow);
        withdrawals = requestWindow;
        totalCount = 5000;
        columnIds = JhlcAppointmentWithdrawals.columnIds(requestWindow);
        columnNames = JhlcAppointmentWithdrawals.columnNames(requestWindow);
    }
}
