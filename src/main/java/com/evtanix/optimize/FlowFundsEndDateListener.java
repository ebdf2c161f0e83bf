/*
 * Handles an end date picked in a date dialog on the funds flow page. The year, month and day are
 * formatted once for display and once for the request, both forms are stored on the page, and the
 * end date view then shows the display form.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsEndDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqFlowFunds funds;

  public FlowFundsEndDateListener(GuoJinRzrqFlowFunds rzrqflow) {
    this.funds = rzrqflow;
    }

  /**
   * monthOfYear comes from DatePicker, which makes it zero-based; the page's formatters receive it
   * unchanged.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    this.funds.setEndDisplayDate(funds, funds.formatDisplayDate(funds, year, monthOfYear, dayOfMonth));
    this.funds.setEndRequestDate(funds, funds.formatRequestDate(funds, year, monthOfYear, dayOfMonth));
    this.funds.getEndDateView(funds).setText(this.funds.getEndDisplayDate(funds));
  }
}
