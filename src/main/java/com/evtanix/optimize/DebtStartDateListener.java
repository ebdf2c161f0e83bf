/*
 * Applies a date picked for the start of a debt query range to a RzrqFinancingDebtQuery, keeping
 * both a display string and a query string built from the same picked values.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;

public class DebtStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingDebtQuery query;

    public DebtStartDateListener(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month is zero-based, as DatePickerDialog passes it, and both format methods receive
        // it unchanged.
        RzrqFinancingDebtQuery.setStartShowDate(query, RzrqFinancingDebtQuery.formatShowDate(query, year, month, dayOfMonth));
        RzrqFinancingDebtQuery.setStartQueryDate(query, RzrqFinancingDebtQuery.formatQueryDate(query, year, month, dayOfMonth));
        // The view shows the display string stored just above, so the set must come before this
        // read.
        RzrqFinancingDebtQuery.getStartDateView(query).setText(RzrqFinancingDebtQuery.getStartShowDate(query));
    }
}
