/*
 * Date-picker callback for the start date. The picked day is stored in two forms, a display string
 * and a query value, and the view is then refreshed from the stored display string.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

public class JiaogedanStartDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqJiaogedan owner;

    public JiaogedanStartDateListener(RzrqJiaogedan owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // month is zero-based, as DatePicker reports it.
        RzrqJiaogedan.setStartDateText(owner, RzrqJiaogedan.formatDisplayDate(owner, year, month, day));
        RzrqJiaogedan.setStartDate(owner, RzrqJiaogedan.formatQueryDate(owner, year, month, day));
        RzrqJiaogedan.getStartDateView(owner).setText(RzrqJiaogedan.getStartDateText(owner));
    }
}
