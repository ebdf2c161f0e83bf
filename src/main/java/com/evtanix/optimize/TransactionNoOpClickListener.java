/*
 * Dialog click listener whose onClick does nothing, whatever the dialog or button; it only holds
 * the transaction page it was given.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionNoOpClickListener implements
    DialogInterface.OnClickListener {

  final GuoJinRzrqTransaction transaction;

  public TransactionNoOpClickListener(GuoJinRzrqTransaction rzrqTran) {
    transaction = rzrqTran;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // doNothing
  }

}
