/*
 * Holds one snapshot of the sector stock header table as parallel arrays, where the position of a
 * column id in columnIds selects the column of texts and colors. getText and getColor find that
 * position by linear search and then read the cell. An empty table or an out-of-range row gives a
 * placeholder instead of an exception.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingBanKuaiGGTableHeader;

/**
 * Data model for HangQingBanKuaiGGTableHeader.
 */
public class BankuaiGGHeaderData {
    public String[] labels;
    public int[] columnIds;
    public String[][] texts;
    public int[][] colors;
    public int rowCount;
    public int columnCount;
    public int offset;
    public int totalCount;
    final HangQingBanKuaiGGTableHeader header;

    public BankuaiGGHeaderData(HangQingBanKuaiGGTableHeader header) {
        this.header = header;
    }

    public String getText(int row, int columnId) {
        if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
            return "--";
        }
        int colIndex = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == columnId) {
                colIndex = i;
                break;
            }
        }
        return colIndex == -1 ? "--" : texts[row][colIndex];
    }

    public int getColor(int row, int columnId) {
        if (rowCount <= 0 || columnCount <= 0 || row < 0 || row >= rowCount) {
            return 0;
        }
        int colIndex = -1;
        for (int i = 0; i < columnIds.length; i++) {
            if (columnIds[i] == columnId) {
                colIndex = i;
                break;
            }
        }
        // The alpha byte is forced to opaque, so a stored 0x00FF0000 comes back as 0xFFFF0000; a
        // missing column gives 0.
        return colIndex == -1 ? 0 : 0xFF000000 | colors[row][colIndex];
    }
}
