package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** One input of the HK order page with its keyboard: view, keyboard item and index (0 code, 1 price, 2 volume). */
public class InputBinding {
	public View view;
	public CellItem item;
	public int index;
	final TransactionHKStock page;

	/** The second argument only selects this constructor. */
	public InputBinding(TransactionHKStock page, Object tag) {
		this.page = page;
	}
}
