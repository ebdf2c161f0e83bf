/*
 * Receives messages for the funds flow page. Only code 7 acts: it hides the empty view and passes
 * the QueryResponse payload to the page to fill its table, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsHandler extends Handler {

  final GuoJinRzrqFlowFunds funds;

  /**
   * super() binds the handler to the looper of the thread that constructs it, so messages are
   * handled on that thread.
   */
  public FlowFundsHandler(GuoJinRzrqFlowFunds rzrqflow) {
    super();
    this.funds = rzrqflow;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 7:
      // A payload that is not a QueryResponse, including null, leaves the page untouched.
      if (msg.obj instanceof QueryResponse) {
        funds.getEmptyView(funds).setVisibility(View.GONE);
        funds.showTableData(funds, (QueryResponse) msg.obj);
      }
      break;
    default:
      break;
    }
  }

}
