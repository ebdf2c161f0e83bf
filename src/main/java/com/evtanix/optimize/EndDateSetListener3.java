/*
 * When the end-date picker is confirmed, stores the chosen date in the owner twice: through
 * formatDate as the end date, and through formatDisplayDate as the end-date text. It then shows
 * that text in the owner's end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class EndDateSetListener3 implements DatePickerDialog.OnDateSetListener {
    final GuoJinRzrqFinancingMark owner;

    public EndDateSetListener3(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    /**
     * monthOfYear comes from DatePicker and is zero-based (0 for January); both format helpers
     * receive it unchanged.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        GuoJinRzrqFinancingMark.setEndDate(owner, GuoJinRzrqFinancingMark.formatDate(owner, year, monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.setEndDateText(owner, GuoJinRzrqFinancingMark.formatDisplayDate(owner, year, monthOfYear, dayOfMonth));
        GuoJinRzrqFinancingMark.getEndDateView(owner).setText(GuoJinRzrqFinancingMark.getEndDateText(owner));
    }
}
