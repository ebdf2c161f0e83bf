/*
 * Row holder for a transaction list, with public view, item and position fields; the public
 * constructor ignores its marker argument and only records the transaction.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class TransactionListRow {
	public View view;
	public CellItem item;
	public int position;
	final GuoJinRzrqTransaction transaction;

	private TransactionListRow(GuoJinRzrqTransaction transaction) {
		this.transaction = transaction;
	}

	public TransactionListRow(GuoJinRzrqTransaction transaction, AppointMarker marker) {
		this(transaction);
	}
}
