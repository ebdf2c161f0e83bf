/*
 * A parse result wrapping an ordered Vector of StuffTable objects; getCount treats a null vector
 * as empty, so getTable then returns null for every index.
 */
package com.evtanix.optimize;

import java.util.Vector;

public class StuffTableList extends ParseResult2 {
	
	protected Vector tables; // Array of StuffTable objects
	
	public StuffTable getTable(int row) {
		if (row < 0 || row >= getCount()) {
			return null;
		}		
		return (StuffTable)tables.elementAt(row);
	}
	
	public int getCount() {
		return (tables != null) ? tables.size() : 0;
	}

}
