/*
 * Dismiss listener that records a pair in the shared trade request whenever its dialog closes,
 * whatever the dialog's reason for closing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * 
 * 关闭确认框监听
 * 
 * 
 */
public class TransactionDismissListener4 implements
		android.content.DialogInterface.OnDismissListener {

	final GuoJinTransactionNew transaction;

	public TransactionDismissListener4(GuoJinTransactionNew guojintransactionnew) {
		transaction = guojintransactionnew;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		// Uses the static FRAME_ID of the transaction view with the value 2; the stored
		// transaction is not read.
		AppContext.getTradeRequest().recordPair(GuoJinTransactionNew.FRAME_ID, 2);
	}
}
