/*
 * A parse result holding named columns, each a String array, together with row and column counts
 * set by the parser that fills it.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

public class StuffTable extends ParseResult2 {
	
	protected int rowCount;
	protected int columnCount;
	protected Hashtable columns; // column name -> String[] values
	protected Hashtable headers; // 表头属性 name -> value
	
	public String[] getColumn(String name) {
		if (columns == null || columns.size() <= 0) {
			return null;
		}
		Object values = columns.get(name);
		// Returns null for an unknown name or a value that is not a String array, as well as when
		// no columns are set.
		if (values instanceof String[]) {
			return (String[])values;
		} else {		
			return null;
		}
	}
	
	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}
}
