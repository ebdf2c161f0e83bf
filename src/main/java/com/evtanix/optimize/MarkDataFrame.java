/*
 * Table model for the financing mark page, set up with page id 4445 and the column ids and headers
 * that the mark supplies.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

public class MarkDataFrame extends TableModel {
    final RzrqFinancingMark mark;

    public MarkDataFrame(RzrqFinancingMark mark) {
        super(mark);
        this.mark = mark;
        this.pageId = 4445;
        this.columnIds = RzrqFinancingMark.getIds(mark);
        this.columnNames = RzrqFinancingMark.getHeaders(mark);
    }
}
