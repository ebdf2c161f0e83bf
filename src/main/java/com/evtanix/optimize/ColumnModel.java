package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * One loaded window of a ColumnDragableTable: texts/colors by [row][column], the column ids that
 * hold data (validIds), the row count of the window (count), the list position of its first row
 * (offset), the total rows of the query (limit) and the header's titles and sort ids.
 */
public class ColumnModel {

	final ColumnDragableTable table;

	public int ctrlId;
	public int count;
	public int total;
	public int offset;
	public int limit;
	public int[] validIds;
	public String[][] texts;
	public int[][] colors;
	public String[] titles;

	public ColumnModel(ColumnDragableTable table, int ctrlId) {
		this.table = table;
		this.ctrlId = ctrlId;
	}

	public ColumnModel(ColumnDragableTable table, int ctrlId, int[] columnIds, String[] titles) {
		this(table, ctrlId);
		this.validIds = columnIds;
		this.titles = titles;
	}

	public int getCtrlId() {
		return ctrlId;
	}

	public int getRowCount() {
		return count;
	}

	public int getOffset() {
		return offset;
	}

	public String[][] getTexts() {
		return texts;
	}

	public int[][] getColors() {
		return colors;
	}

	public String[] getTitles() {
		return titles;
	}

	/** The header's sort ids: the column ids, index 0 being the fixed (name) column. */
	public int[] getSortIds() {
		return validIds;
	}

	/** The header's sort keys: the column titles, in the order of getSortIds. */
	public String[] getKeys() {
		return titles;
	}

	/** Text of a row of this window in the column with this id; null when either is unknown. */
	public String getValue(int row, int columnId) {
		if (texts == null || validIds == null || row < 0 || row >= texts.length) {
			return null;
		}
		for (int i = 0; i < validIds.length; i++) {
			if (validIds[i] == columnId) {
				return i < texts[row].length ? texts[row][i] : null;
			}
		}
		return null;
	}
}
