/*
 * Date-picker callback for the start date: it formats the picked date through the record, stores
 * it as the start date and shows it in the start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDateSetListener3 implements DatePickerDialog.OnDateSetListener {

  final GuoJinRzrqWeituoRecord record;

  public RecordDateSetListener3(GuoJinRzrqWeituoRecord rec) {
    record = rec;
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
      int dayOfMonth) {
    // monthOfYear arrives zero-based from the DatePicker (January is 0) and is passed unchanged to
    // formatDate.
    GuoJinRzrqWeituoRecord.setStartDate(record,GuoJinRzrqWeituoRecord.formatDate(record, year, monthOfYear,
        dayOfMonth));
    // Reads back the stored value, so this must come after setStartDate.
    GuoJinRzrqWeituoRecord.getStartDateView(record).setText(GuoJinRzrqWeituoRecord.getStartDate(record));
   }
}
