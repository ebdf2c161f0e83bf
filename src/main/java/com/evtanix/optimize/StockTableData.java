/*
 * Holds column ids, per-cell texts and per-cell colours for a CapitalStockListTable; each setter
 * stores the array it is given, without copying it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CapitalStockListTable;

public class StockTableData {
    int[] ids;
    String[][] texts;
    int[][] colors;
    final CapitalStockListTable table;

    public StockTableData(CapitalStockListTable table) {
        this.table = table;
    }

    public void setTexts(String[][] texts) {
        this.texts = texts;
    }

    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    public void setIds(int[] columnIds) {
        ids = columnIds;
    }

}
