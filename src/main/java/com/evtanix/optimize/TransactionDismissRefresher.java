/*
 * Dismiss listener that unlocks the transaction's submit button when that button exists, and then
 * records the pair 2604 and 1 with the trade request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDismissRefresher implements android.content.DialogInterface.OnDismissListener {
	final Transaction transaction;
	public TransactionDismissRefresher(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(android.content.DialogInterface dialog) {
		if (Transaction.getSubmitButton(transaction) != null) {
			Transaction.getSubmitButton(transaction).setClickable(true);
		}
		AppContext.getTradeRequest().recordPair(2604, 1);
	}
}
