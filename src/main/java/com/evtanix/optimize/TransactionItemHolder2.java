package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * Holds one list row of the transaction view: its data cell, its position and its view.
 */
public class TransactionItemHolder2 {

	final GuoJinTransactionNew owner;
	public CellItem data;
	public int index;
	public View view;

	private TransactionItemHolder2(GuoJinTransactionNew layout) {
		owner = layout;
	}

	/**
	 * The watcher argument only picks this overload; it is not stored.
	 */
	public TransactionItemHolder2(GuoJinTransactionNew layout,
			TransactionTextWatcher textwatcher) {
		this(layout);
	}
}
