/*
 * Holds a snapshot of the sector stock table as parallel arrays, where the index of a column id in
 * columnIds selects the column of texts and colors. offset and totalCount place the loaded rows
 * inside a longer list, and BankuaiGGListAdapter uses them to count rows and map positions.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;

/**
 * Data model for HangQingBankuaiGGTable.
 */
public class BankuaiGGTableData {
    public String[] labels;
    public int[] columnIds;
    public String[][] texts;
    public int[][] colors;
    public int rowCount;
    public int columnCount;
    public int offset;
    public int totalCount;
    final HangQingBankuaiGGTable table;

    public BankuaiGGTableData(HangQingBankuaiGGTable table) {
        this.table = table;
    }

    public String getText(int row, int columnId) {
        if (this.rowCount <= 0 || this.columnCount <= 0 || row < 0 || row >= this.rowCount) {
            return "--";
        }
        int colIndex = -1;
        for (int i = 0; i < this.columnIds.length; i++) {
            if (this.columnIds[i] == columnId) {
                colIndex = i;
                break;
            }
        }
        return colIndex == -1 ? "--" : this.texts[row][colIndex];
    }

    public int getColor(int row, int columnId) {
        if (this.rowCount <= 0 || this.columnCount <= 0 || row < 0 || row >= this.rowCount) {
            return -1;
        }
        int colIndex = -1;
        for (int i = 0; i < this.columnIds.length; i++) {
            if (this.columnIds[i] == columnId) {
                colIndex = i;
                break;
            }
        }
        // A found color gets an opaque alpha byte, so 0x0000FF00 becomes 0xFF00FF00; both a bad
        // row and a missing column give -1.
        return colIndex == -1 ? -1 : 0xFF000000 | this.colors[row][colIndex];
    }
}
