/*
 * Takes the date chosen in a date picker, formats it with the screen's formatDate and stores the
 * result as the screen's selected date.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcAppointmentWithdrawals;

public class AppointmentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JhlcAppointmentWithdrawals withdrawals;

    public AppointmentDateSetListener(JhlcAppointmentWithdrawals owner) {
        withdrawals = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                           int dayOfMonth) {
        // monthOfYear comes from the picker counted from 0 and is passed on unchanged.
        JhlcAppointmentWithdrawals.setSelectedDate(withdrawals,
                JhlcAppointmentWithdrawals.formatDate(withdrawals, year, monthOfYear, dayOfMonth));
    }
}
