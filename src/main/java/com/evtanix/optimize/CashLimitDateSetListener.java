/*
 * Takes the date chosen in a date picker, formats it with the cash-limit screen's formatDate and
 * stores it as the selected date; the month comes from the picker counted from 0 and is passed on
 * unchanged.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitDateSetListener implements DatePickerDialog.OnDateSetListener {
    final JhlcCashLimitSet limitSet;

    public CashLimitDateSetListener(JhlcCashLimitSet cashLimitSet) {
        limitSet = cashLimitSet;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        JhlcCashLimitSet.setSelectedDate(limitSet,
                JhlcCashLimitSet.formatDate(limitSet, year, monthOfYear, dayOfMonth));
    }
}
