/*
 * Runnable posted by RealtimeQuoteListener once a buyable quantity has been parsed; it writes that
 * quantity, wrapped in fixed prefix and suffix text, into the transaction's available-hint view
 * and reveals the view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class BuyHintUpdater implements Runnable {

  final RealtimeQuoteListener owner;

  BuyHintUpdater(RealtimeQuoteListener rql) {
    
    owner = rql;
  }

  @Override
  public void run() {
    // The buyable text is read when this runs, not when it was posted, so a later reply's value
    // may already be shown.
    GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).setText(
        "可买" + GuoJinRzrqTransaction.getBuyableText(owner.transaction) + "股");
    
    // Only INVISIBLE is turned to VISIBLE; a view set to GONE stays hidden.
    if (GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).getVisibility() == View.INVISIBLE) {// 可买时显示
      GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).setVisibility(View.VISIBLE);
    }
  }
}
