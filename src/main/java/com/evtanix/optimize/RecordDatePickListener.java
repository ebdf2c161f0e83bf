/*
 * Date-picker callback for the end date: it formats the picked date through the record, stores it
 * as the end date and shows it in the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDatePickListener implements DatePickerDialog.OnDateSetListener {

  final GuoJinRzrqWeituoRecord record;

  public RecordDatePickListener(GuoJinRzrqWeituoRecord rec) {
    record = rec;
  }

  public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
      int dayOfMonth) {
    // monthOfYear arrives zero-based from the DatePicker (January is 0) and is passed unchanged to
    // formatDate.
    GuoJinRzrqWeituoRecord.setEndDate(record, GuoJinRzrqWeituoRecord.formatDate(record, year, monthOfYear,
        dayOfMonth));
    // Reads back the stored value, so this must come after setEndDate.
    GuoJinRzrqWeituoRecord.getEndDateView(record).setText(GuoJinRzrqWeituoRecord.getEndDate(record));
  }
}
