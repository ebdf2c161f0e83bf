/*
 * Stores one sector table as parallel arrays and answers cell lookups by row and column id. The id
 * is searched for in columnIds, and its index selects the entry in texts or colors for that row.
 * HushenChildClickListener reads it for names and codes.
 */
package com.evtanix.optimize;

/**
 * Container for sector table data (text, colors, column IDs).
 */
public class SectorTableData {
    public int rowCount;
    public int columnCount;
    public String[][] texts;
    public int[][] colors;
    public int totalCount;
    public int[] columnIds;

    public String getText(int row, int columnIdCode) {
        if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
            return "--";
        }

        int colIndex = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == columnIdCode) {
                colIndex = i;
                break;
            }
        }
        return colIndex == -1 ? "--" : texts[row][colIndex];
    }

    public int getColor(int row, int columnIdCode) {
        if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
            return 0;
        }

        int colIndex = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == columnIdCode) {
                colIndex = i;
                break;
            }
        }
        // A found color gets full alpha, so 0x000000FF becomes 0xFF0000FF; otherwise the result is
        // 0.
        return colIndex == -1 ? 0 : 0xFF000000 | colors[row][colIndex];
    }
}
