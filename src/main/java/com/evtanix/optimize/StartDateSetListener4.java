/*
 * When the user picks a start date, formats it twice through RzrqZrtYyjrListQuery: once for
 * display and once for the query. It stores both strings and shows the display one in the start
 * date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class StartDateSetListener4 implements DatePickerDialog.OnDateSetListener {
    final RzrqZrtYyjrListQuery query;

    public StartDateSetListener4(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
        // DatePickerDialog delivers month zero-based (0 for January); it reaches both format
        // helpers unchanged.
        RzrqZrtYyjrListQuery.setStartShowDate(query, RzrqZrtYyjrListQuery.formatShowDate(query, year, month, day));
        RzrqZrtYyjrListQuery.setStartQueryDate(query, RzrqZrtYyjrListQuery.formatQueryDate(query, year, month, day));
        RzrqZrtYyjrListQuery.getStartDateView(query).setText(RzrqZrtYyjrListQuery.getStartShowDate(query));
    }
}
