/*
 * Receives messages for the trade page. Only code 7 acts: it hides the empty view and passes the
 * QueryResponse payload to the page to fill its table, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class TradeHandler extends Handler {

  final GuoJinRzrqJiaogedan trade;

  /**
   * super() binds the handler to the looper of the constructing thread.
   */
  public TradeHandler(GuoJinRzrqJiaogedan rzrqflow) {
    super();
    this.trade = rzrqflow;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 7:
      // A payload that is not a QueryResponse, including null, leaves the page untouched.
      if (msg.obj instanceof QueryResponse) {
        trade.getEmptyView(trade).setVisibility(View.GONE);
        trade.showTableData(trade, (QueryResponse) msg.obj);
      }
      break;
    default:
      break;
    }
  }

}
