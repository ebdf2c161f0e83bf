/*
 * Stores a picked end date on a RzrqFinancingMark twice, as display text and as query text, and
 * shows the display text in the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkEndDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month is zero-based, as DatePickerDialog delivers it, and both format methods
        // receive it unchanged.
        RzrqFinancingMark.setEndShowDate(mark, RzrqFinancingMark.formatShowDate(mark, year, month, dayOfMonth));
        RzrqFinancingMark.setEndQueryDate(mark, RzrqFinancingMark.formatQueryDate(mark, year, month, dayOfMonth));
        RzrqFinancingMark.getEndDateView(mark).setText(RzrqFinancingMark.getEndShowDate(mark));
    }
}
