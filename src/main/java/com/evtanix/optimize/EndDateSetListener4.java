/*
 * When the user picks an end date, formats it twice through RzrqZrtYyjrListQuery: once for display
 * and once for the query. It stores both strings and shows the display one in the end date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class EndDateSetListener4 implements DatePickerDialog.OnDateSetListener {
    final RzrqZrtYyjrListQuery query;

    public EndDateSetListener4(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // DatePickerDialog delivers month zero-based (0 for January); it reaches both format
        // helpers unchanged.
        RzrqZrtYyjrListQuery.setEndShowDate(query, RzrqZrtYyjrListQuery.formatShowDate(query, year, month, day));
        RzrqZrtYyjrListQuery.setEndQueryDate(query, RzrqZrtYyjrListQuery.formatQueryDate(query, year, month, day));
        RzrqZrtYyjrListQuery.getEndDateView(query).setText(RzrqZrtYyjrListQuery.getEndShowDate(query));
    }
}
