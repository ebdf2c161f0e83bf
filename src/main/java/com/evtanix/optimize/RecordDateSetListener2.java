/*
 * Stores the date chosen in a date picker on a GuoJinRzrqWeituoRecord and shows it in that
 * record's date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final GuoJinRzrqWeituoRecord owner;

    public RecordDateSetListener2(GuoJinRzrqWeituoRecord owner) {
        this.owner = owner;
    }

    /**
     * The picker's monthOfYear is zero-based, so any adjustment belongs in formatDate; the stored
     * date is read back for display, so the view shows exactly what was stored.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        GuoJinRzrqWeituoRecord.setQueryDate(owner, GuoJinRzrqWeituoRecord.formatDate(owner, year, monthOfYear, dayOfMonth));
        GuoJinRzrqWeituoRecord.getDateView(owner).setText(GuoJinRzrqWeituoRecord.getQueryDate(owner));
    }
}
