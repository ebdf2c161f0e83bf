/*
 * Holds one table snapshot in parallel arrays. values and colors are indexed by row, then by the
 * column whose field id sits at the same index of fieldIds. getValue and getColor search fieldIds
 * linearly for the id. They answer '--' or opaque white for an empty table, an out-of-range row or
 * an unknown id.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GGDdeTable;

public class DdeTableData {
	
	public String[] rowTitles;
	public String[][] values;
	public int[][] colors;
	public int[] fieldIds;
	public int rowCount;
	public int columnCount;
	public int startOffset;
	public int fixedCount;
	
	final GGDdeTable owner;

	public DdeTableData(GGDdeTable owner) {
		this.owner = owner;
		
	}
	
	public String getValue(int currentRow, int fid) {
		
		if (this.rowCount <= 0 || this.columnCount <= 0 || currentRow < 0 || currentRow >= this.rowCount) return "--";
		
		int col = -1;
		for (int i=0;i<this.fieldIds.length;i++) {
			if (this.fieldIds[i] == fid) {
				col = i;
				break;
			}
		}
		
		if (col != -1) {
			return this.values[currentRow][col];
		} else {
			return "--";
		}
		
	}
	
	public int getColor(int currentRow, int fid) {
		
		if (this.rowCount <= 0 || this.columnCount <= 0 || currentRow < 0 || currentRow >= this.rowCount) return 0xFFFFFFFF;
		
		int col = -1;
		for (int i=0;i<this.fieldIds.length;i++) {
			if (this.fieldIds[i] == fid) {
				col = i;
				break;
			}
		}
		
		if (col != -1) {
			// ORs in full alpha, so a stored 0xRRGGBB colour is drawn opaque.
			return (0xFF000000) | (this.colors[currentRow][col]);
		} else {
			return 0xFFFFFFFF;
		}
	}

}
