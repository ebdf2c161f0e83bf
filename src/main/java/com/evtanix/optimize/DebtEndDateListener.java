/*
 * Applies a date picked for the end of a debt query range to a RzrqFinancingDebtQuery, storing a
 * display string and a query string built from the same picked values.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingDebtQuery;

public class DebtEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingDebtQuery query;

    public DebtEndDateListener(RzrqFinancingDebtQuery query) {
        this.query = query;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month arrives zero-based, as DatePickerDialog delivers it, and both format methods
        // receive it unchanged.
        RzrqFinancingDebtQuery.setEndShowDate(query, RzrqFinancingDebtQuery.formatShowDate(query, year, month, dayOfMonth));
        RzrqFinancingDebtQuery.setEndQueryDate(query, RzrqFinancingDebtQuery.formatQueryDate(query, year, month, dayOfMonth));
        // The view reads the display string back from the query, so it must be stored first.
        RzrqFinancingDebtQuery.getEndDateView(query).setText(RzrqFinancingDebtQuery.getEndShowDate(query));
    }
}
