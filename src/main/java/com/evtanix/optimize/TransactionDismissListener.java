/*
 * Dismiss listener that, when its dialog closes, records the transaction's sale frame id paired
 * with 0 in the trade request log.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDismissListener implements android.content.DialogInterface.OnDismissListener {
	final Transaction transaction;
	public TransactionDismissListener(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(Transaction.getSaleFrameId(), 0);
	}
}
