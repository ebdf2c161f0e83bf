/*
 * Receives the date chosen in a DatePickerDialog for WeiTuoPHAndZQ, stores one formatted display
 * date and one formatted query date, and writes the display date into the page's date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.WeiTuoPHAndZQ;

public class PhZqDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WeiTuoPHAndZQ page;

    public PhZqDateSetListener(WeiTuoPHAndZQ page) {
        this.page = page;
    }

    /**
     * DatePicker passes monthOfYear zero-based, so March arrives as 2; both format methods receive
     * it unchanged.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        WeiTuoPHAndZQ.setDisplayDate(this.page, WeiTuoPHAndZQ.formatDisplayDate(this.page, year, monthOfYear, dayOfMonth));
        WeiTuoPHAndZQ.setQueryDate(this.page, WeiTuoPHAndZQ.formatQueryDate(this.page, year, monthOfYear, dayOfMonth));
        // The display date is read back after setDisplayDate, so the view shows the value just
        // stored.
        WeiTuoPHAndZQ.getDateView(this.page).setText(WeiTuoPHAndZQ.getDisplayDate(this.page));
    }
}
