/*
 * Takes a date chosen in a date picker and records it on the owner as the start date, once through
 * formatDate and once through formatDisplayDate. The display form is then written into the
 * start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFinancingMark owner;

    public FinancingStartDateSetListener(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based as DatePicker delivers it, for example 11 for December, and
        // reaches both formatters unchanged.
        GuoJinRzrqFinancingMark.setStartDate(owner, GuoJinRzrqFinancingMark.formatDate(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.setStartDateText(owner, GuoJinRzrqFinancingMark.formatDisplayDate(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.getStartDateView(owner).setText(GuoJinRzrqFinancingMark.getStartDateText(owner));
    }
}
