/*
 * Mutable holder pairing an int value with a text for a transaction; TransactionHandler2 passes
 * one to handleTransactionState for message 4. The static setters return the value they just
 * stored.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionState {

  private int value;

  private String text;

  /**
   * Kept from the constructor; none of the accessors here read it.
   */
  final GuoJinRzrqTransaction transaction;

  public TransactionState(GuoJinRzrqTransaction tx) {
    transaction = tx;
  }

  public static int getValue(TransactionState ts) {
    return ts.value;
  }

  public static int setValue(TransactionState ts, int v) {
    ts.value = v;
    return ts.value;
  }

  public static String setText(TransactionState ts, String t) {
    ts.text = t;
    return ts.text;
  }

  public static String getText(TransactionState ts) {
    return ts.text;
  }

}
