/*
 * Saves a picked date as the owner's end date, formatted once for display and once for requests,
 * and shows the display form in the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class JiaogedanEndDateSetListener implements DatePickerDialog.OnDateSetListener {

    final GuoJinRzrqJiaogedan owner;

    public JiaogedanEndDateSetListener(GuoJinRzrqJiaogedan owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // DatePicker's monthOfYear is zero-based and goes unchanged into both formatters.
        GuoJinRzrqJiaogedan.setEndDisplayDate(owner, GuoJinRzrqJiaogedan.formatDisplayDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqJiaogedan.setEndRequestDate(owner, GuoJinRzrqJiaogedan.formatRequestDate(owner, year, monthOfYear,
                dayOfMonth));
        GuoJinRzrqJiaogedan.getEndDateView(owner).setText(GuoJinRzrqJiaogedan.getEndDisplayDate(owner));
    }
}
