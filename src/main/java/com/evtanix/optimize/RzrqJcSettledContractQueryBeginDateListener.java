/*
 * Date-picker callback for a settled-contract query's begin date. It stores the chosen date in two
 * forms, a display string and a request string, each built by the query's own formatter. It then
 * shows the display form in the begin-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryBeginDateListener implements DatePickerDialog.OnDateSetListener {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryBeginDateListener(RzrqJcSettledContractQuery rzrqJcSettledContractQuery) {
        this.query = rzrqJcSettledContractQuery;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePickerDialog delivers month zero-based (0 to 11), and it is handed to both
        // formatters unchanged.
        RzrqJcSettledContractQuery.setBeginDisplayDate(this.query, RzrqJcSettledContractQuery.formatDisplayDate(this.query, year, month, dayOfMonth));
        RzrqJcSettledContractQuery.setBeginRequestDate(this.query, RzrqJcSettledContractQuery.formatRequestDate(this.query, year, month, dayOfMonth));
        // The view text is read back from the stored display date after both setters have run, so
        // the view shows what was saved.
        RzrqJcSettledContractQuery.getBeginDateView(this.query).setText(RzrqJcSettledContractQuery.getBeginDisplayDate(this.query));
    }
}
