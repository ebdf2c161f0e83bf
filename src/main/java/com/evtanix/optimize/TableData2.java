/*
 * Table content for BankuaiGGTable: column ids, titles and per-cell text and color arrays, read by
 * row and column id. Both getters search columnIds for the id and fall back on a default when the
 * row or column does not exist.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.BankuaiGGTable;

public class TableData2 {

	final BankuaiGGTable table;
	public String[] titles;
	public int[] columnIds;
	public int columnCount;
	public int rowCount;
	public int sortColumn;
	public int sortOrder;
	public String[][] cellTexts;
	public int[][] cellColors;
	int functionId;

	public TableData2(BankuaiGGTable table) {
		this.table = table;
		functionId = 4952;
	}

	public String getCellText(int row, int columnId) {
		// An empty table, a row outside 0..rowCount-1 or an unknown column id all yield the
		// placeholder "--".
		if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
			return "--";
		} else {
			int col;
			for (col = 0; col < columnIds.length; col++) {
				if (columnIds[col] == columnId) {
					break;
				}
			}
			// 未找到对应列
			if (col == columnIds.length) {
				return "--";
			}
			return cellTexts[row][col];
		}
	}

	public int getCellColor(int row, int columnId) {

		if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
			return 0xffffffff;
		} else {
			int col;
			for (col = 0; col < columnIds.length; col++) {
				if (columnIds[col] == columnId) {
					break;
				}
			}
			// 未找到对应列
			if (col == columnIds.length) {
				return 0xffffffff;
			}
			// Forces full opacity: a stored 0x00FF0000 comes back as 0xFFFF0000, while misses
			// return opaque white.
			return cellColors[row][col] | 0xff000000;
		}
	}
}
