/*
 * Takes the date picked in a date picker and stores it on the owner as the end date in two forms,
 * one from formatDate and one from formatDisplayDate. It then shows the display form in the
 * end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class FinancingEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFinancingMark owner;

    public FinancingEndDateSetListener(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // DatePicker passes monthOfYear zero-based, so 0 is January; both formatters receive it
        // unchanged.
        GuoJinRzrqFinancingMark.setEndDate(owner, GuoJinRzrqFinancingMark.formatDate(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.setEndDateText(owner, GuoJinRzrqFinancingMark.formatDisplayDate(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.getEndDateView(owner).setText(GuoJinRzrqFinancingMark.getEndDateText(owner));
    }
}
