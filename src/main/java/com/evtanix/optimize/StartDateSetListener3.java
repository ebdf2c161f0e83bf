/*
 * When the start-date picker is confirmed, stores the chosen date in the owner twice: through
 * formatDate as the start date, and through formatDisplayDate as the start-date text. It then
 * shows that text in the owner's start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class StartDateSetListener3 implements DatePickerDialog.OnDateSetListener {
    final GuoJinRzrqFinancingMark owner;
    

    public StartDateSetListener3(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    /**
     * monthOfYear comes from DatePicker and is zero-based (0 for January); both format helpers
     * receive it unchanged.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        GuoJinRzrqFinancingMark.setStartDate(owner, GuoJinRzrqFinancingMark.formatDate(owner, year, monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.setStartDateText(owner, GuoJinRzrqFinancingMark.formatDisplayDate(owner, year, monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.getStartDateView(owner).setText(GuoJinRzrqFinancingMark.getStartDateText(owner));
    }
}
