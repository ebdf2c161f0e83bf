/*
 * Table model for the liabilities header that starts at row 0 and takes its column names and ids
 * from the liabilities object.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

/**
 *  偿债明细表头模型
 */
public class HeaderModel extends TableModel{
    
    final GuoJinRzrqLiabilities liabilities;
    
    public HeaderModel(GuoJinRzrqLiabilities liabilities) {
        super(liabilities);
        this.liabilities = liabilities;
        startRow = 0;
        columnNames = GuoJinRzrqLiabilities.getColumnNames(liabilities);
        columnIds = GuoJinRzrqLiabilities.getColumnIds(liabilities);
    }
}
