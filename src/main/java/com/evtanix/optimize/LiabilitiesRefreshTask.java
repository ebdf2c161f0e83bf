/*
 * A Runnable that gives the liabilities page's header a new table model and header values,
 * reattaches the header to the list and, when an adapter exists, signals it that the data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

public class LiabilitiesRefreshTask implements
    Runnable {

  final LiabilitiesTableModel model;

  final String[] values;

  final GuoJinRzrqLiabilities liabilities;

  public LiabilitiesRefreshTask(GuoJinRzrqLiabilities rzrqflow,
      LiabilitiesTableModel model, String[] result) {
    liabilities = rzrqflow;
    this.model = model;
    values = result;
  }

  @Override
  public void run() {
    liabilities.header.setModel(model);
    // Unlike the other refresh tasks, the values are paired with the page's header ids rather than
    // column flags.
    liabilities.header.setValues(values, liabilities.getHeaderIds(liabilities));
    liabilities.listview.setListHeader(liabilities.header);
    // With no adapter there is nothing to notify, but the header is still refreshed.
    if (liabilities.simpleListAdapter != null) {
      liabilities.simpleListAdapter.notifyDataSetChanged();
    }
  }

}
