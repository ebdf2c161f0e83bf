/*
 * Same cell store as MarketBaseData but tied to a MarketTable. Lookups go by column id and return
 * "--" for any row outside the loaded window.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTable;

public class MarketData {

	final MarketTable table;

	public int columnCount, rowCount, offset, totalCount;

	public String[] headers;

	public int[] columnIds;

	public String[][] cellTexts;

	public int[][] cellColors;

	public MarketData(MarketTable table) {
		this.table = table;
	}

	public String getCellText(int row, int columnId) {

		// bounds check
		String result = "--";
		if (rowCount > 0 && columnCount > 0) {
			if (row >= 0 && row < rowCount) {

				// extract the index of the columnId
				int id = -1;
				for (int i = 0; i < columnIds.length; i++) {
					if (columnIds[i] == columnId) {
						id = i;
						break;
					}
				}
				if (id != -1) {
					result = cellTexts[row][id];
				}
			}
		}
		return result;
	}

	/**
	 * A miss yields opaque white 0xffffffff rather than 0. A hit has its alpha byte forced to
	 * 0xff, so stored colors may omit alpha.
	 */
	public int getCellColor(int row, int columnId) {

		// bounds check
		int result = 0xffffffff;
		if (rowCount > 0 && columnCount > 0) {
			if (row >= 0 && row < rowCount) {

				// extract the index of the columnId
				int id = -1;
				for (int i = 0; i < columnIds.length; i++) {
					if (columnIds[i] == columnId) {
						id = i;
						break;
					}
				}
				if (id != -1) {
					result = cellColors[row][id] | 0xff << 24;
				}
			}
		}
		return result;
	}
}
