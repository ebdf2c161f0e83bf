/*
 * Date-picker callback for the liabilities start date. The picked day is stored in two forms, a
 * display string and a query value, and the view is then refreshed from the stored display string.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;

public class LiabilitiesStartDateListener2 implements DatePickerDialog.OnDateSetListener {
    final RzrqLiabilities owner;

    public LiabilitiesStartDateListener2(RzrqLiabilities owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // month is zero-based, as DatePicker reports it.
        RzrqLiabilities.setStartDateText(owner, RzrqLiabilities.formatDisplayDate(owner, year, month, day));
        RzrqLiabilities.setStartDate(owner, RzrqLiabilities.formatQueryDate(owner, year, month, day));
        RzrqLiabilities.getStartDateView(owner).setText(RzrqLiabilities.getStartDateText(owner));
    }
}
