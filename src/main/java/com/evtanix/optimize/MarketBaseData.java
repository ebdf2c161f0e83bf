/*
 * Holds one loaded window of a market table: parallel header and column-id arrays plus per-row
 * text and color grids. offset gives the list position of the first row and totalCount the full
 * list length.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.MarketTableBase;

public class MarketBaseData {

    final MarketTableBase table;

    public int columnCount, rowCount, offset, totalCount;

    public String[] headers;

    public int[] columnIds;

    public String[][] cellTexts;

    public int[][] cellColors;

    public MarketBaseData(MarketTableBase table) {
        this.table = table;
    }

    /**
     * Finds columnId in columnIds by linear search and reads cellTexts at that position, so the
     * second index of cellTexts must follow the columnIds order. Returns "--" when no rows or
     * columns are loaded, when the row is out of range, or when the id is absent.
     */
    public String getCellText(int row, int columnId) {

        // bounds check
        String result = "--";
        if (rowCount > 0 && columnCount > 0) {
            if (row >= 0 && row < rowCount) {

                // extract the index of the columnId
                int id = -1;
                for (int i = 0; i < columnIds.length; i++) {
                    if (columnIds[i] == columnId) {
                        id = i;
                        break;
                    }
                }
                if (id != -1) {
                    result = cellTexts[row][id];
                }
            }
        }
        return result;
    }

    public int getCellColor(int row, int columnId) {

        // bounds check
        int result = 0;
        if (rowCount > 0 && columnCount > 0) {
            if (row >= 0 && row < rowCount) {

                // extract the index of the columnId
                int id = -1;
                for (int i = 0; i < columnIds.length; i++) {
                    if (columnIds[i] == columnId) {
                        id = i;
                        break;
                    }
                }
                if (id != -1) {
                    // Forces full alpha, so a stored 0x00ff0000 becomes 0xffff0000. A missing cell
                    // returns 0, which is fully transparent.
                    result = cellColors[row][id] | 0xff << 24;
                }
            }
        }
        return result;
    }
}
