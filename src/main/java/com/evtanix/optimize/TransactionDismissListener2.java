/*
 * On dialog dismiss, refreshes the transaction's list through refreshChicangList and then records
 * the pair 2682 and 2 in the shared trade request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionDismissListener2 implements DialogInterface.OnDismissListener {

	final Transaction transaction;
	
	public TransactionDismissListener2(final Transaction t) {
		this.transaction = t;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Transaction.refreshChicangList(this.transaction);
		AppContext.getTradeRequest().recordPair(2682, 2);
	}
}
