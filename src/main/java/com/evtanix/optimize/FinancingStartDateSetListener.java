package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

/**
 * Stores the picked start date in two forms and shows one of them in the start-date field.
 */
public class FinancingStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqFinancingMark owner;

    public FinancingStartDateSetListener(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based here, as DatePicker reports it.
        GuoJinRzrqFinancingMark.c(owner, GuoJinRzrqFinancingMark.a(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.d(owner, GuoJinRzrqFinancingMark.b(owner, year,
                monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.g(owner).setText(GuoJinRzrqFinancingMark.f(owner));
    }
}
