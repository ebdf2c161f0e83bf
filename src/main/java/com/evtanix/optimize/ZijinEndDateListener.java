/*
 * Date picker callback that formats the chosen date with ZijinDetailQuery.formatDateOf and writes
 * it into the end-date field.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinEndDateListener
        implements DatePickerDialog.OnDateSetListener {
    final ZijinDetailQuery query;

    public ZijinEndDateListener(ZijinDetailQuery query) {
        this.query = query;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker gives monthOfYear zero-based, so January is 0; it is passed to formatDateOf
        // unchanged.
        String value = ZijinDetailQuery.formatDateOf(this.query, year, monthOfYear, dayOfMonth);
        ZijinDetailQuery.getEndDateEdit(this.query).setText(value);
    }
}
