/*
 * Date listener for WeiTuoPHAndZQ that stores a picked date as a query form and a display form,
 * both made by the owner's formatters, and shows the display form in the date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

public class WeiTuoPHAndZQDatePicker
    implements DatePickerDialog.OnDateSetListener
{

    final WeiTuoPHAndZQ owner;

    public WeiTuoPHAndZQDatePicker(WeiTuoPHAndZQ weitophandzq)
    {
        super();
        owner = weitophandzq;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth)
    {
        WeiTuoPHAndZQ.setQueryDate(owner, WeiTuoPHAndZQ.formatQueryDate(owner, year, monthOfYear, dayOfMonth));
        WeiTuoPHAndZQ.setDisplayDate(owner, WeiTuoPHAndZQ.formatDisplayDate(owner, year, monthOfYear, dayOfMonth));
        // The setters run first, so getDisplayDate returns the value just stored.
        WeiTuoPHAndZQ.getDateView(owner).setText(WeiTuoPHAndZQ.getDisplayDate(owner));
    }
}
