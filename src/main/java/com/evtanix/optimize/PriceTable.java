package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.TransactionHKStock;

/** The HK price-step table: rows x columns, columns holding the column ids of the answer. */
public class PriceTable {
	public int[] columns;
	public int rowCount;
	public String[][] table;
	final TransactionHKStock page;

	public PriceTable(TransactionHKStock page) {
		this.page = page;
	}

	/** Value of column id columnId in row row, or null when the table has no such column. */
	public String getValue(int row, int columnId) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i] == columnId) {
				return table[row][i];
			}
		}
		return null;
	}
}
