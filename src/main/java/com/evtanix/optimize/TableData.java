/*
 * Holds one loaded block of table rows; cells and colours are indexed by row and by position in
 * columnIds, so each lookup first searches columnIds for the requested column id.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.BankuaiGGDDETable;

public class TableData {
	
	public String[] headers;
	
	public int[] columnIds;
	
	public String[][] cells;
	
	public int[][] cellColors;
	
	public int rowCount;
	
	public int columnCount;
	
	public int startOffset;
	
	public int totalCount;
	
	final BankuaiGGDDETable owner;
	
	public TableData(final BankuaiGGDDETable owner) {
		this.owner = owner;
	}
	
	/**
	 * Returns "--" for an empty table, a row out of range or a column id not present.
	 */
	public String getCell(final int row, final int column) {
		if (this.rowCount > 0 && this.columnCount > 0 && row >= 0 && row < this.rowCount) {
			int index = -1;
			for (int i = 0; i < this.columnIds.length; ++i) {
				if (this.columnIds[i] == column) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				return this.cells[row][index];
			}
		}
		return "--";
	}
	
	public int getCellColor(final int row, final int column) {
		if (this.rowCount > 0 && this.columnCount > 0 && row >= 0 && row < this.rowCount) {
			int index = -1;
			for (int i = 0; i < this.columnIds.length; ++i) {
				if (this.columnIds[i] == column) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				// Alpha is forced to opaque; -1 is returned when no colour is found.
				return this.cellColors[row][index] | 0xFF000000;
			}
		}
		return -1;
	}
}
