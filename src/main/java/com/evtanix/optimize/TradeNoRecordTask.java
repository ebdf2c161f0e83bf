/*
 * A Runnable that shows the no-record message on the trade page by putting the string resource
 * into the empty view and making that view visible.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TradeNoRecordTask implements
    Runnable {

  final GuoJinRzrqJiaogedan trade;

  public TradeNoRecordTask(GuoJinRzrqJiaogedan rzrqflow) {
    trade = rzrqflow;
  }

  /**
   * It changes views, so it has to run on the UI thread.
   */
  @Override
  public void run() {
    String sb = trade.getResources().getString(
        R.string.no_record_return);
    trade.getEmptyView(trade).setText(sb);
    trade.getEmptyView(trade).setVisibility(View.VISIBLE);
  }

}
