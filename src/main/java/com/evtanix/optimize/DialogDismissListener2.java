/*
 * When the bind prompt dialog is dismissed, records the pair 2016 and 0 with the BehaviorLogger
 * returned by AppContext.getTradeRequest().
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
  final BindDialogHandler handler;

  DialogDismissListener2(BindDialogHandler bindDialogHandler)
  {
    this.handler = bindDialogHandler;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    BehaviorLogger tradeRequest = AppContext.getTradeRequest();
    tradeRequest.recordPair(2016, 0);
  }
}
