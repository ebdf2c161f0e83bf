/*
 * Date picker callback that turns the chosen date into two strings, one for display and one for
 * requests, stores both on the screen and shows the display form in the date label.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrAppointSecurities;

/**
 * 日期选择的命令
 */
public class AppointSecuritiesDateListener implements DatePickerDialog.OnDateSetListener {
    
    final RzrqZrtYyjrAppointSecurities securities;

    public AppointSecuritiesDateListener(RzrqZrtYyjrAppointSecurities securities) {
        this.securities = securities;
    }

    /**
     * DatePicker gives a zero-based month (January is 0), and both format helpers receive it
     * unchanged; the label is set last, from the stored display string.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        RzrqZrtYyjrAppointSecurities.setDisplayDate(securities,RzrqZrtYyjrAppointSecurities.formatDisplayDate(securities,year, month, day));
        RzrqZrtYyjrAppointSecurities.setRequestDate(securities,RzrqZrtYyjrAppointSecurities.formatRequestDate(securities,year, month, day));

        RzrqZrtYyjrAppointSecurities.getDateView(securities).setText(RzrqZrtYyjrAppointSecurities.getDisplayDate(securities));
    }
}
