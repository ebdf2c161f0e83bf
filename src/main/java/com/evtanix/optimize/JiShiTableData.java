/*
 * Keeps one window of a table's cells as parallel arrays indexed by row and column position, and
 * finds cells by field id instead: indexOf maps an id to its column, and the two getters turn a
 * miss into "--" or -1.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.JiShiDDETable;

/**
 * 即时资金流向表(JiShiDDETable)一个窗口的数据：字段id、各格文字和颜色，以及总行数和本窗口首行位置。
 */
public class JiShiTableData {

	final JiShiDDETable table;

	/**
	 * columnIds[i] is the field of column i in values and colors; the scan takes the first match
	 * if an id repeats.
	 */
	public int[] columnIds;
	public String[][] values;
	public int[][] colors;
	public int rowCount;
	public int columnCount;
	/** 本窗口首行在整张表中的位置 */
	public int offset;
	/** 整张表的行数 */
	public int totalCount;

	public JiShiTableData(JiShiDDETable table) {
		this.table = table;
	}

	/** 指定行、字段id的文字，不存在时为 "--" */
	public String getValueAt(int row, int columnId) {
		int col = indexOf(row, columnId);
		return col == -1 ? "--" : values[row][col];
	}

	/** 指定行、字段id的颜色(不透明)，不存在时为 -1 */
	public int getColorAt(int row, int columnId) {
		int col = indexOf(row, columnId);
		// OR-ing 0xFF000000 forces full alpha, e.g. 0x00FF0000 becomes 0xFFFF0000.
		return col == -1 ? -1 : colors[row][col] | 0xFF000000;
	}

	private int indexOf(int row, int columnId) {
		if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
			return -1;
		}
		for (int i = 0; i < columnIds.length; i++) {
			if (columnIds[i] == columnId) {
				return i;
			}
		}
		return -1;
	}
}
