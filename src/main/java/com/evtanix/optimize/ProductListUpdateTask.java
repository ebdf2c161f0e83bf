/*
 * Puts a built product model and its column names into the page's header and attaches the header
 * to the list. It refreshes the adapter when one exists, then stores the product display names on
 * the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductModification;

/**
 * Runnable that installs the product list model in the header and refreshes the rows.
 */
public class ProductListUpdateTask implements Runnable {
	final JhlcCashProductModification owner;
	final ProductListModel model;
	final String[] columns;

	public ProductListUpdateTask(JhlcCashProductModification owner, ProductListModel model, String[] columns) {
		this.owner = owner;
		this.model = model;
		this.columns = columns;
	}

	public void run() {
		owner.header.setModel(model);
		owner.header.setValues(columns, JhlcCashProductModification.getColumnIds(owner));
		owner.listview.setListHeader(owner.header);
		// The adapter may not exist yet. The header is still installed and the names are still
		// stored.
		if (owner.simpleListAdapter != null) {
			owner.simpleListAdapter.notifyDataSetChanged();
		}
		JhlcCashProductModification.setProductsOf(owner, JhlcCashProductModification.getProductDisplayNames(owner));
	}
}
