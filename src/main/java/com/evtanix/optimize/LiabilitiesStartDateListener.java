/*
 * Handles a start date picked in a date dialog on the liabilities page. It stores a display form
 * and a query form of the date on the page, then shows the display form in the start date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

public class LiabilitiesStartDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqLiabilities liabilities;

  public LiabilitiesStartDateListener(GuoJinRzrqLiabilities rzrqflow) {
    liabilities = rzrqflow;
  }

  /**
   * Both forms are stored before the view is set, so the view shows exactly the stored display
   * value.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    liabilities.setStartDisplayDate(liabilities, liabilities.formatDisplayDate(liabilities, year, monthOfYear, dayOfMonth));
    liabilities.setStartQueryDate(liabilities, liabilities.formatQueryDate(liabilities, year, monthOfYear, dayOfMonth));
    liabilities.getStartDateView(liabilities).setText(liabilities.getStartDisplayDate(liabilities));
  }

}
