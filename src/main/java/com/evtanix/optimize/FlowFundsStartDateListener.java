/*
 * Handles a start date picked in a date dialog on the funds flow page. It stores a display form
 * and a request form of the date on the page, then shows the display form in the start date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsStartDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqFlowFunds funds;

  public FlowFundsStartDateListener(GuoJinRzrqFlowFunds rzrqflow) {
    funds = rzrqflow;
  }

  /**
   * Both forms are stored before the view is updated, so the view shows the value that was just
   * stored.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    funds.setStartDisplayDate(funds, funds.formatDisplayDate(funds, year, monthOfYear, dayOfMonth));
    funds.setStartRequestDate(funds, funds.formatRequestDate(funds, year, monthOfYear, dayOfMonth));
    funds.getStartDateView(funds).setText(funds.getStartDisplayDate(funds));
  }

}
