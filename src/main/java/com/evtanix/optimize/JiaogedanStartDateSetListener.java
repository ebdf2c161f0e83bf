/*
 * Stores a picked date as the owner's start date in a display form and a request form, then puts
 * the display form into the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class JiaogedanStartDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqJiaogedan owner;

    public JiaogedanStartDateSetListener(GuoJinRzrqJiaogedan owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear arrives zero-based from DatePicker, for example 0 for January, and is handed
        // to both formatters unchanged.
        GuoJinRzrqJiaogedan.setStartDisplayDate(owner, GuoJinRzrqJiaogedan.formatDisplayDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqJiaogedan.setStartRequestDate(owner, GuoJinRzrqJiaogedan.formatRequestDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqJiaogedan.getStartDateView(owner).setText(GuoJinRzrqJiaogedan.getStartDisplayDate(owner));
    }
}
