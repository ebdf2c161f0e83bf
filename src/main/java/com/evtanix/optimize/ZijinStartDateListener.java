/*
 * Date picker callback that formats the chosen date with ZijinDetailQuery.formatDateOf and writes
 * it into the begin-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinStartDateListener
        implements DatePickerDialog.OnDateSetListener {
    final ZijinDetailQuery query;

    public ZijinStartDateListener(ZijinDetailQuery query) {
        this.query = query;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker gives monthOfYear zero-based, so December is 11; the value reaches
        // formatDateOf unchanged.
        String value = ZijinDetailQuery.formatDateOf(this.query, year, monthOfYear, dayOfMonth);
        ZijinDetailQuery.getBeginDateEdit(this.query).setText(value);
    }
}
