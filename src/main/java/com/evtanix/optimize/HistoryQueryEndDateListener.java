/*
 * Writes a date chosen in a picker into the history query's end-date field, formatted by the
 * owner's getDate helper.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

public class HistoryQueryEndDateListener
    implements DatePickerDialog.OnDateSetListener
{

    final WeituoHistoryQuery owner;

    public HistoryQueryEndDateListener(WeituoHistoryQuery weituohistoryquery)
    {
        super();
        owner = weituohistoryquery;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // The month arrives zero-based, as DatePickerDialog reports it (January is 0), and is
        // passed to getDate unchanged.
        String s = WeituoHistoryQuery.getDate(owner, year, month, day);
        WeituoHistoryQuery.getEndDateEt(owner).setText(s);
    }
}
