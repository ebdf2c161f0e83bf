/*
 * A Runnable that gives the trade page's header a new model and header values, reattaches the
 * header to the list and, when an adapter exists, tells it the data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class TradeRefreshTask implements
    Runnable {

  final TradeTableModel model;

  final String[] values;

  final GuoJinRzrqJiaogedan trade;

  public TradeRefreshTask(GuoJinRzrqJiaogedan rzrqflow,
      TradeTableModel model, String[] result) {
    trade = rzrqflow;
    this.model = model;
    values = result;
  }

  @Override
  public void run() {
    trade.header.setModel(model);
    // The values are paired with the page's current column flags.
    trade.header.setValues(values, trade.getColumnFlags(trade));
    trade.listview.setListHeader(trade.header);
    // With no adapter there is nothing to notify, but the header is still refreshed.
    if (trade.simpleListAdapter != null) {
      trade.simpleListAdapter.notifyDataSetChanged();
    }
  }

}
