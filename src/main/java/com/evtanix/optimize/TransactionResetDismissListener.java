/*
 * When a dialog is dismissed, records the pair FRAME_ID and 0 with the trade request from
 * AppContext. This is the same call the other dismiss listeners make with FRAME_ID and 1, and with
 * 2682 and 2.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionResetDismissListener implements
    DialogInterface.OnDismissListener {

  final GuoJinRzrqTransaction transaction;

  public TransactionResetDismissListener(GuoJinRzrqTransaction rzrqTran) {
    transaction = rzrqTran;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    AppContext.getTradeRequest().recordPair(
        GuoJinRzrqTransaction.FRAME_ID,
        0);
  }
}
