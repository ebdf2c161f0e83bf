/*
 * Runnable posted by RealtimeQuoteListener once a sellable quantity has been parsed; it writes
 * that quantity, wrapped in fixed prefix and suffix text, into the transaction's available-hint
 * view and reveals the view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class SellHintUpdater implements Runnable {

  final RealtimeQuoteListener owner;

  SellHintUpdater(RealtimeQuoteListener rql) {
    
    owner = rql;
  }

  @Override
  public void run() {
    // The sellable text is read when this runs, not when it was posted.
    GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).setText(
        "可卖" + GuoJinRzrqTransaction.getSellableText(owner.transaction) + "股");
    // Only INVISIBLE is turned to VISIBLE; a view set to GONE stays hidden.
    if (GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).getVisibility() == View.INVISIBLE) {// 可卖时显示
      GuoJinRzrqTransaction.getAvailableHintView(owner.transaction).setVisibility(View.VISIBLE);
    }
  }
}
