/*
 * Builds the table model for the account capital query by copying that query's page id, column ids
 * and column headers into the inherited TableModel fields.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHAccountCapitalQuery;

public class AccountCapitalRequestModel extends TableModel {
	
	final DYHAccountCapitalQuery owner;
	
	public AccountCapitalRequestModel(final DYHAccountCapitalQuery owner) {
		super(owner);
		this.owner = owner;
		this.pageId = DYHAccountCapitalQuery.PAGE_ID;
		this.columnIds = DYHAccountCapitalQuery.getColumnIds();
		this.columnNames = DYHAccountCapitalQuery.getColumnHeaders(owner);
	}
}
