/*
 * Turns a QueryResponse into a MarkDataFrame and installs it as the mark's model, adapter data and
 * header. Column-wise response data is copied into row-major text and colour tables, and optional
 * extra fields set totalCount and startRow. A no-data check is handed to mark.post, and the mark
 * records whether the code field is filtering the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

import java.lang.reflect.Array;

public class MarkDataLoadTask implements Runnable {
    final RzrqFinancingMark mark;
   
    final QueryResponse response;

    public MarkDataLoadTask(RzrqFinancingMark mark, QueryResponse response) {
        this.mark = mark;
        this.response = response;
    }

    @Override
    public void run() {
        int rowCount = response.getRowCount();
        int columnCount = response.getColumnCount();
        String[] labels = response.getColumnNames();
        int[] columnIds = response.getColumnIds();
        // With a null column id array, nothing is built, installed or shown.
        if (columnIds != null) {
            RzrqFinancingMark.setTextColors(mark, new int[columnIds.length]);
            int columnId;
            String[] contents;
            int[] colors;
            // header text colour: opaque black
            for (int i = 0; i < columnIds.length; i++) {
                RzrqFinancingMark.getTextColors(mark)[i] = -16777216;
            }
            int rowIndex;
            // Array.newInstance with {rowCount, columns} builds the same rectangular table as new
            // int[rowCount][columns].
            int[][] colorTable = (int[][]) Array.newInstance(Integer.TYPE,
                    new int[]{rowCount, columnIds.length});
            String[][] contentsTable = (String[][]) Array.newInstance(String.class, new int[]{rowCount, columnIds.length});
            for (int columnIndex = 0; columnIndex < columnIds.length; columnIndex++) {
                columnId = columnIds[columnIndex];
                contents = response.getColumnData(columnId);
                colors = response.getColumnColors(columnId);
                // A column that lacks texts or colours keeps null texts and zero colours in every
                // row, and each column that is present needs at least rowCount entries. Example:
                // with 2 rows and ids {a, b}, contentsTable[1][0] becomes row 1 of column a.
                if (!(contents == null || colors == null)) {
                    for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        contentsTable[rowIndex][columnIndex] = contents[rowIndex];
                        colorTable[rowIndex][columnIndex] = colors[rowIndex];
                    }
                }
            }
            MarkDataFrame frame = new MarkDataFrame(mark);
            frame.columnIds = columnIds;
            frame.rowCount= rowCount;
            frame.columnCount = columnCount;
            frame.values = contentsTable;
            frame.colors = colorTable;
            // Replaces the headers that the MarkDataFrame constructor took from the mark with the
            // names this response carries.
            frame.columnNames = labels;
            // the extra value is only read when its type bits mark it as an integer
            if ((response.getExtraType(34056) & 28672) == 8192) {
                Object colorCount = response.getExtraData(34056);
                if (colorCount != null) {
                    columnId = ((Integer) colorCount).intValue();
                } else {
                    columnId = 0;
                }
                // A null extra value gives 0, and when the type bits do not match, totalCount is
                // left as it was.
                frame.totalCount = columnId;
            }
            // The posted check reads totalCount and rowCount, which are already set here, while
            // startRow is set afterwards.
            mark.post(new MarkNoDataMessageTask(this, frame));
            if ((response.getExtraType(34055) & 28672) == 8192) {
                Object total = response.getExtraData(34055);
                if (total != null) {
                    columnCount = ((Integer) total).intValue();
                } else {
                    columnCount = 0;
                }
                frame.startRow = columnCount;
            }
            mark.simpleListAdapter.setModel(frame);
            // An empty code field clears the filter flag, and any other text sets it;
            // FundCodeTextWatcher reads this flag when the field is emptied.
            if (RzrqFinancingMark.getCodeEdit(mark).getText().toString() == null
                     || "".equals(RzrqFinancingMark.getCodeEdit(mark).getText().toString())) {
                RzrqFinancingMark.setHasCodeFilter(mark, false);
            } else {
                RzrqFinancingMark.setHasCodeFilter(mark, true);
            }
            mark.model = frame;
            mark.header.setModel(frame);
            mark.header.setValues(labels, RzrqFinancingMark.getTextColors(mark));
            mark.listview.setListHeader(mark.header);
            if (mark.simpleListAdapter != null) {
            	 mark.simpleListAdapter.notifyDataSetChanged();
            }
        }
    }
}
