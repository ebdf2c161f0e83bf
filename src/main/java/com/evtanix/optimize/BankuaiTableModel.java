/*
 * Holds a snapshot of table cell texts and colors addressed by row and column id; both getters map
 * the id to its array position through columnIds and return a default when the row, counts or id
 * do not match.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.BankuaiDdeTable;

public class BankuaiTableModel {
    public int startRow;
    public int startColumn;
    public int rowCount;
    public int columnCount;
    public int[] columnIds;
    public String[] headers;
    public String[][] cellTexts;
    public int[][] cellColors;
    final BankuaiDdeTable table;

    public BankuaiTableModel(BankuaiDdeTable ddeTable) {
        this.table = ddeTable;
    }

    /**
     * Returns "--" on any miss; e.g. with columnIds {10, 4, 7}, column 4 reads cellTexts[row][1].
     */
    public String getText(int row, int column) {
        String text = "--";
        int idx = -1;
        if (rowCount > 0 && columnCount > 0 && row >= 0 && row < rowCount) {
            // Map the column id to its position in the data arrays
            for (int i = 0; i < columnIds.length; i++) {
                if (columnIds[i] == column) {
                    idx = i;
                    break;
                }
            }
            if (idx != -1) {
                text = cellTexts[row][idx];
            }
        }
        return text;
    }

    public int getColor(int row, int column) {
        int color = -1;
        int idx = -1;
        if (rowCount > 0 && columnCount > 0 && row >= 0 && row < rowCount) {
            for (int k = 0; k < columnIds.length; k++) {
                if (columnIds[k] == column) {
                    idx = k;
                    break;
                }
            }
            if (idx != -1) {
                // Forces full alpha, so 0x00FF0000 becomes 0xFFFF0000; a stored 0xFFFFFF also
                // comes out as -1, the same value a miss returns.
                color = cellColors[row][idx] | 0xFF000000;
            }
        }
        return color;
    }
}
