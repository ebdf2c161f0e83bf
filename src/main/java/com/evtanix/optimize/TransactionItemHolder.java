/*
 * View holder for a Transaction row: the caller fills in the public view, cell item and position
 * after construction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionItemHolder {

	public View view;
	public CellItem item;
	public int position;
	
	final Transaction transaction;
	
	private TransactionItemHolder(final Transaction t) {
		this.transaction = t;
	}
	
	public TransactionItemHolder(final Transaction t, TransactionAccessTag tag) {
		this(t);
	}
	
}
