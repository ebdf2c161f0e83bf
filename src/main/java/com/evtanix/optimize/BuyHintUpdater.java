package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/**
 * Shows "can buy N shares" and makes the hint visible if it was hidden.
 */
class BuyHintUpdater implements Runnable {

  final RealtimeQuoteListener owner;

  BuyHintUpdater(RealtimeQuoteListener rql) {
    
    owner = rql;
  }

  @Override
  public void run() {
    GuoJinRzrqTransaction.getAmountHintView(owner.transaction).setText(
        "可买" + GuoJinRzrqTransaction.getAvailableAmount(owner.transaction) + "股");
    
    // 0 is View.VISIBLE.
    if (GuoJinRzrqTransaction.getAmountHintView(owner.transaction).getVisibility() == View.INVISIBLE) {// 可买时显示
      GuoJinRzrqTransaction.getAmountHintView(owner.transaction).setVisibility(0);
    }
  }
}
