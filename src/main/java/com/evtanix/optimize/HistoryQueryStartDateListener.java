/*
 * Writes a date chosen in a picker into the history query's start-date field, using the same
 * getDate formatting as the end-date listener.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeituoHistoryQuery;

public class HistoryQueryStartDateListener
    implements DatePickerDialog.OnDateSetListener
{

    final WeituoHistoryQuery owner;

    public HistoryQueryStartDateListener(WeituoHistoryQuery weituohistoryquery)
    {
        super();
        owner = weituohistoryquery;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        // The zero-based month from DatePickerDialog goes to getDate as is; for 5 March the call
        // receives month 2.
        String s = WeituoHistoryQuery.getDate(owner, year, month, day);
        WeituoHistoryQuery.getStartDateEt(owner).setText(s);
    }
}
