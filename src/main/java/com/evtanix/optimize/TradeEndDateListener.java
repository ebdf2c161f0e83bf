/*
 * Handles an end date picked in a date dialog on the trade page. The date is formatted once for
 * display and once for the request, both forms are stored on the page, and the end date view then
 * shows the display form.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class TradeEndDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqJiaogedan trade;

  public TradeEndDateListener(GuoJinRzrqJiaogedan rzrqflow) {
    this.trade = rzrqflow;
  }

  /**
   * monthOfYear is zero-based as DatePicker supplies it and reaches both formatters unchanged.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    this.trade.setEndDisplayDate(trade, trade.formatDisplayDate(trade, year, monthOfYear, dayOfMonth));
    this.trade.setEndRequestDate(trade, trade.formatRequestDate(trade, year, monthOfYear, dayOfMonth));
    this.trade.getEndDateView(trade).setText(trade.getEndDisplayDate(trade));
  }
}
