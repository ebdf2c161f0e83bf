/*
 * Date-picker callback for the liabilities end date. The picked day is stored in two forms, a
 * display string and a query value, and the view is then refreshed from the stored display string.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;

public class LiabilitiesEndDateListener2 implements DatePickerDialog.OnDateSetListener {
    final RzrqLiabilities owner;

    public LiabilitiesEndDateListener2(RzrqLiabilities owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // month is zero-based, as DatePicker reports it.
        RzrqLiabilities.setEndDateText(owner, RzrqLiabilities.formatDisplayDate(owner, year, month, day));
        RzrqLiabilities.setEndDate(owner, RzrqLiabilities.formatQueryDate(owner, year, month, day));
        RzrqLiabilities.getEndDateView(owner).setText(RzrqLiabilities.getEndDateText(owner));
    }
}
