package com.evtanix.optimize;

import java.util.Hashtable;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * One query reply of a trading table (ColumnDragableTableWeiTuo): texts/colors by [row][column] in
 * the order of columnIds, the header's columnNames, the rows received (rowCount) starting at list
 * position startRow, and the total rows of the query.
 */
public class TableModel {

	final ColumnDragableTableWeiTuo table;

	public int[] columnIds;
	public String[] columnNames;
	public String[][] values;
	public int[][] colors;
	public int rowCount;
	public int columnCount;
	public int totalCount;
	public int pageRowCount;
	public int startRow;
	public int pageId;
	public int frameId;
	public Hashtable extData;
	/** The page's sort order per column and its own column titles, when it has them (query pages). */
	public int[] sortTypes;
	public String[] fieldNames;
	/** The column the rows are sorted on, when the page sorts them (KFSJJmx). */
	public int sortIndex;

	public TableModel(ColumnDragableTableWeiTuo table) {
		this.table = table;
	}

	public int getPageId() {
		return pageId;
	}

	public int getDataStartRow() {
		return startRow;
	}

	public int getDataRowCount() {
		return rowCount;
	}

	/** Text of a received row in the column with this id; null when either is unknown. */
	public String getValue(int row, int columnId) {
		if (values == null || columnIds == null || row < 0 || row >= values.length) {
			return null;
		}
		for (int i = 0; i < columnIds.length; i++) {
			if (columnIds[i] == columnId) {
				return i < values[row].length ? values[row][i] : null;
			}
		}
		return null;
	}
}
