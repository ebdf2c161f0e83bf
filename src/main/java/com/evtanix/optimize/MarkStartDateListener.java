/*
 * Stores a picked start date on a RzrqFinancingMark as display text and as query text, and shows
 * the display text in the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqFinancingMark mark;

    public MarkStartDateListener(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        RzrqFinancingMark.setStartShowDate(mark, RzrqFinancingMark.formatShowDate(mark, year, month, dayOfMonth));
        RzrqFinancingMark.setStartQueryDate(mark, RzrqFinancingMark.formatQueryDate(mark, year, month, dayOfMonth));
        // The view reads the display text back from the mark, so it must be stored first; the
        // month passed to both formats is zero-based.
        RzrqFinancingMark.getStartDateView(mark).setText(RzrqFinancingMark.getStartShowDate(mark));
    }
}
