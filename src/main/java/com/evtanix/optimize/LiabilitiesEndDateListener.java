/*
 * Handles an end date picked in a date dialog on the liabilities page. The picked date is
 * formatted once for display and once for the query, both forms are stored on the page, and the
 * end date view shows the display form.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

public class LiabilitiesEndDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqLiabilities liabilities;

  public LiabilitiesEndDateListener(GuoJinRzrqLiabilities rzrqflow) {
    this.liabilities = rzrqflow;
  }

  /**
   * monthOfYear is zero-based as DatePicker supplies it and is passed to both formatters
   * unchanged.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    this.liabilities.setEndDisplayDate(liabilities, liabilities.formatDisplayDate(liabilities, year, monthOfYear, dayOfMonth));
    this.liabilities.setEndQueryDate(liabilities, liabilities.formatQueryDate(liabilities, year, monthOfYear, dayOfMonth));
    this.liabilities.getEndDateView(liabilities).setText(this.liabilities.getEndDisplayDate(liabilities));
  }
}
