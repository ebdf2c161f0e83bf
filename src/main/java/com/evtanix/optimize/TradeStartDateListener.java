/*
 * Handles a start date picked in a date dialog on the trade page. It stores a display form and a
 * request form of the date, then shows the display form in the start date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class TradeStartDateListener implements
    DatePickerDialog.OnDateSetListener {
  final GuoJinRzrqJiaogedan trade;

  public TradeStartDateListener(GuoJinRzrqJiaogedan rzrqflow) {
    trade = rzrqflow;
  }

  /**
   * Both forms are stored before the view is set, so the view shows the value just stored.
   */
  public void onDateSet(DatePicker view, int year, int monthOfYear,
      int dayOfMonth) {
    trade.setStartDisplayDate(trade, trade.formatDisplayDate(trade, year, monthOfYear, dayOfMonth));
    trade.setStartRequestDate(trade, trade.formatRequestDate(trade, year, monthOfYear, dayOfMonth));
    trade.getStartDateView(trade).setText(trade.getStartDisplayDate(trade));
  }

}
