/*
 * Table model for the history list that starts at row 0 and copies the page's row count and column
 * ids once, at construction, so later changes on the page are not seen.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;

public class HistoryListModel extends TableModel {
    final JinTongLSWeiTuoPage page;

    public HistoryListModel(JinTongLSWeiTuoPage page) {
        super(page);
        this.page = page;
        startRow = 0;
        rowCount = JinTongLSWeiTuoPage.getRows(page);
        columnIds = JinTongLSWeiTuoPage.getColumns(page);
    }
}
