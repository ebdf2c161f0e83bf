/*
 * A Runnable that shows the no-record message on the funds flow page by putting the string
 * resource into the empty view and making that view visible.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FlowFundsNoRecordTask implements
    Runnable {

  final GuoJinRzrqFlowFunds funds;

  public FlowFundsNoRecordTask(GuoJinRzrqFlowFunds rzrqflow) {
    funds = rzrqflow;
  }

  /**
   * It changes views, so it has to run on the UI thread.
   */
  @Override
  public void run() {
    String sb = funds.getResources().getString(
        R.string.no_record_return);
    funds.getEmptyView(funds).setText(sb);
    funds.getEmptyView(funds).setVisibility(View.VISIBLE);
  }

}
