/*
 * Holds a two-dimensional string table for a list, together with a parallel int table taken from
 * each column's color data, column headers and sort settings. loadFromSource fills it from a
 * QueryResponse by taking the response columns listed in columns, in that order. setData validates
 * the rows and setHeaders stores the titles, and each of them notifies the registered
 * ResultCallback listeners. columns must be set before loading, or a response leaves the model
 * unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.CJTJList;

import java.lang.reflect.Array;
import java.util.Vector;

public class TableDataModel{
    final CJTJList list;
    

    public TableDataModel(CJTJList list)
    {
        super();
        this.list = list;
        listeners = new Vector();
        // Before the first load, getData returns an empty table rather than null.
        data = (String[][]) Array.newInstance(String.class, new int[]{0, 0});
        dataIndexes = (int[][]) Array.newInstance(int.class, new int[]{0, 0});
        headers = new String[0];
    }

    protected String[][] data;

    private int[][] dataIndexes; //dataIndexes 与 data 一一对应，记录对应位置数据在原始数据包中的索引。

    protected int[] columns;       //记录data中列跟原始DataPackage中实际列的对应关系。
    private int sortOrder;
    private int sortKeyColumn;   //排序所按照的列
    private String[] headers; //列标题。
    /**
     * Set only by validateData, and 0 when the data is null.
     */
    private int rowCount;		// 行数
    private Vector listeners;

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Keeps the current columns, so a plain data update keeps the column mapping.
     */
    public void setData(String[][] data, int[][] dataIndex) {

        setDataWithColumns(data, dataIndex, columns);
    }

    public void setDataWithColumns(String[][] data, int[][] dataIndex,
                                   int[] columns) {
        // Validation comes first, so data that throws leaves data, indexes and columns as they
        // were.
        validateData(data);
        this.data = data;
        this.dataIndexes = dataIndex;
        this.columns = columns;
        notifyListeners();
    }

    public String[][] getData() {
        return this.data;
    }

    public int[] getColumns() {
        return this.columns;
    }

    public void setColumns(int[] columns) {
        this.columns = columns;
    }

    public void setHeaders(String[] headers) {
        this.headers = headers;
        notifyListeners();
    }

    /**
     * Listeners are called from last to first, and each must be a ResultCallback.
     */
    public void notifyListeners() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ((ResultCallback) listeners.elementAt(i))
                    .onResult(this);
        }
    }

    /**
     * Sets rowCount and rejects null rows or rows whose length differs from row 0. Null or empty
     * data is accepted, giving rowCount 0 or the row count. For example, rows of lengths 3, 3 and
     * 2 throw at row 2.
     */
    private void validateData(String[][] newData) {
        rowCount = 0;
        if (newData == null) {
            return;
        }
        rowCount = newData.length;
        // allowed to be empty
        for (int i = 0; i < newData.length; i++) {
            if (newData[i] == null) {
                throw new IllegalArgumentException(
                        "Data cannot contain null rows (row " + i + ").");
            }
            if (newData[0].length != newData[i].length) {
                throw new IllegalArgumentException(
                        "Data cannot contain different row lengths (row " + i + ").");
            }
        }
    }

    public void loadFromSource(ResponseBase dp) {
        if (dp == null) {
            return;
        }
        // 处理列表数据
        if (dp instanceof QueryResponse && columns != null) {
            // Both new tables have getRowCount() rows and columns.length columns.
            String[][] _data = new String[((QueryResponse) dp).getRowCount()][columns.length];
            int[][] _dataIndex = new int[((QueryResponse) dp).getRowCount()][columns.length];

            QueryResponse ldp = (QueryResponse) dp;
            String[] headers = ldp.getColumnNames();

            //处理数据显示顺序。
            for (int i = 0; i < columns.length; i++) {
                // Table column i holds response column columns[i], so the order of columns sets
                // the display order.
                int colId = columns[i];

                String[] col = ldp.getColumnData(colId);
                int[] colIndex = ldp.getColumnColors(colId);

                // A column missing either its data or its colors is skipped; that table column
                // then stays null in data and 0 in the index table.
                if (col == null || colIndex == null) {
                    continue;
                }

                // col and colIndex must each hold at least getRowCount() entries.
                for (int row = 0; row < _data.length; row++) {
                    _data[row][i] = col[row];
                    _dataIndex[row][i] = colIndex[row];
                }

            }
            setData(_data, _dataIndex);
            setHeaders(headers);

            // 读取排序信息
            if ((ldp.getExtraType(34056) & 0x7000) == 8192) {
                Object tmp = ldp.getExtraData(34056);
                if (tmp != null) {
                    sortOrder = ((Integer) tmp).intValue();
                } else {
                    sortOrder = 0;
                }
            }
            if ((ldp.getExtraType(34055) & 0x7000) == 8192) {
                Object tmp = ldp.getExtraData(34055);
                if (tmp != null) {
                    sortKeyColumn = ((Integer) tmp).intValue();
                } else {
                    sortKeyColumn = 0;
                }
            }
        }

        if (columns == null) {
        }
    }
}
