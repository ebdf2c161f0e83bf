package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Table model of the cash products the modification page lists.
 */
public class ProductListModel extends TableModel {
	final JhlcCashProductModification owner;

	public ProductListModel(JhlcCashProductModification owner) {
		super(owner);
		this.owner = owner;
	}
}
