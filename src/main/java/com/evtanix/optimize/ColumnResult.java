/*
 * Holds a table-style query result: row and column counts, a per-column boolean array, and two
 * maps of values keyed by column index. The maps are filled from value lists through the column
 * indexes set earlier.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Hashtable;

public class ColumnResult extends QueryResponse {
	public int rowCount;
	public int colCount;
	public boolean[] flags;

	public ColumnResult(final boolean incomplete) {
		super(incomplete);
	}

	/** 行数：由 rowCount 给出 */
	@Override
	public int getRowCount() {
		return rowCount;
	}

	public void setLimit(final int value) {
		limit = value;
	}

	public void setOffset(final int value) {
		offset = value;
	}

	// 设置数据列名称
	public void setColumnNames(final String[] names) {
		columnNames = names;
	}

	// 设置数据列索引
	public void setColumnIndexes(final int[] indexes) {
		columnIndexes = indexes;
	}

	// 按列索引保存对应的值
	public void setPrimaryValues(final ArrayList values) {
		if (primaryValues == null) {
			primaryValues = new Hashtable();
		}
		if (primaryValues != null) {
		    for (int k: columnIndexes) {
		        primaryValues.put(k, values.get(k));
		    }
		}
	}

	// 按列索引保存对应的值
	public void setSecondaryValues(final ArrayList values) {
		if (secondaryValues == null) {
			secondaryValues = new Hashtable();
		}
		if (secondaryValues != null) {
		    for (int k: columnIndexes) {
		        secondaryValues.put(k, values.get(k));
		    }
		}
	}

	public void setFlags(final Boolean[] values) {
		if (values == null || values.length == 0)
			return;

		final int l = values.length;

		flags = new boolean[l];
		for (int index = 0; index < l; index++) {
			flags[index] = values[index];
		}
	}
}
