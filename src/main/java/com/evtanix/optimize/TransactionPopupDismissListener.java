/*
 * When a dialog is dismissed, records the fixed pair 2682 and 2 with the trade request from
 * AppContext, whatever the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionPopupDismissListener implements
    DialogInterface.OnDismissListener {
  final GuoJinRzrqTransaction transaction;

  public TransactionPopupDismissListener(GuoJinRzrqTransaction rzrqTran) {
    transaction = rzrqTran;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    AppContext.getTradeRequest().recordPair(
        2682,
        2);
  }
}
