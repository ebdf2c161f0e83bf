/*
 * A Runnable that gives the funds flow page's header a new table model and header values,
 * reattaches the header to the list and, when an adapter exists, tells it the data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsRefreshTask implements
    Runnable {

  final FlowFundsTableModel model;

  final String[] values;

  final GuoJinRzrqFlowFunds funds;

  public FlowFundsRefreshTask(GuoJinRzrqFlowFunds rzrqflow,
      FlowFundsTableModel model, String[] result) {
    funds = rzrqflow;
    this.model = model;
    values = result;
  }

  @Override
  public void run() {
    funds.header.setModel(model);
    // The values passed in are paired with the page's current column flags.
    funds.header.setValues(values, funds.getColumnFlags(funds));
    funds.listview.setListHeader(funds.header);
    // With no adapter there is nothing to notify, but the header is refreshed anyway.
    if (funds.simpleListAdapter != null) {
      funds.simpleListAdapter.notifyDataSetChanged();
    }
  }

}
