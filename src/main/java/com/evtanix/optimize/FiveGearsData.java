/*
 * Holds a five-gears table as a grid of display texts and a grid of int values, both indexed as
 * [row][column]. The text set depends on the FiveGearsTable mode, while the value table is the
 * same in every mode. The row and column counts come from the texts, and lookups outside those
 * bounds give -1 or null instead of throwing. reload rereads the mode and replaces both grids.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FiveGearsTable;

public class FiveGearsData {

    public String[][] texts;
    private int[][] values;
    public int rowCount;
    public int columnCount;

    final FiveGearsTable table;

    public FiveGearsData(FiveGearsTable obj) {
        table = obj;
        loadData();
    }

    private void loadData() {
        // Primary mode is checked before secondary mode, so the primary texts win if both report
        // true.
        if (FiveGearsTable.isPrimaryMode(table)) {
            texts = FiveGearsTable.getPrimaryTexts();
        } else if (FiveGearsTable.isSecondaryMode(table)) {
            texts = FiveGearsTable.getSecondaryTexts();
        } else {
            texts = FiveGearsTable.getDefaultTexts();
        }

        // Values are taken from the same source whatever the mode; they are assumed to have at
        // least the shape of the texts.
        values = FiveGearsTable.getValueTable();

        rowCount = texts.length;
        // Columns are counted from the first row, so an empty text table throws here and shorter
        // later rows are not bounds-checked.
        columnCount = texts[0].length;
    }

    /**
     * Arguments come column first, but the array is read as values[row][column]. For example, with
     * 5 rows, getValue(1, 5) returns -1.
     */
    public int getValue(int column, int row) {
        int v = -1;

        if (row >= 0 && row < rowCount) {
            if (column >= 0 && column < columnCount) {
                v = values[row][column];
            }
        }

        return v;
    }

    /**
     * Same bounds rule as getValue, returning null outside the table.
     */
    public String getText(int column, int row) {
        String t = null;

        if (row >= 0 && row < rowCount) {
            if (column >= 0 && column < columnCount) {
                t = texts[row][column];
            }
        }

        return t;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public static int[][] getValues(FiveGearsData fgd) {
        return fgd.values;
    }

    /**
     * Returns the array just assigned, so the call can be used as an expression.
     */
    public static int[][] setValues(FiveGearsData fgd, int[][] v) {
        return fgd.values = v;
    }

    public static void reload(FiveGearsData fgd) {
        fgd.loadData();
    }

}
