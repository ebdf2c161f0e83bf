/*
 * Date-picker callback for a settled-contract query's end date. It stores the chosen date both as
 * a display string and as a request string, each made by the query's formatters. It then writes
 * the display string into the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryEndDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryEndDateListener(RzrqJcSettledContractQuery rzrqJcSettledContractQuery) {
        this.query = rzrqJcSettledContractQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The month arrives zero-based from DatePickerDialog and is passed through unchanged.
        RzrqJcSettledContractQuery.setEndDisplayDate(this.query, RzrqJcSettledContractQuery.formatDisplayDate(this.query, year, month, dayOfMonth));
        RzrqJcSettledContractQuery.setEndRequestDate(this.query, RzrqJcSettledContractQuery.formatRequestDate(this.query, year, month, dayOfMonth));
        // The view is set from the stored end display date after both values are saved.
        RzrqJcSettledContractQuery.getEndDateView(this.query).setText(RzrqJcSettledContractQuery.getEndDisplayDate(this.query));
    }
}
