/*
 * Table model for the page's list that starts at row 0 and takes its row count and column ids from
 * the page once, when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongCXCCPage;

public class CxccListModel extends TableModel {
    final JinTongCXCCPage page;

    public CxccListModel(JinTongCXCCPage page) {
        super(page);
        this.page = page;
        startRow = 0;
        rowCount = JinTongCXCCPage.getRows(page);
        columnIds = JinTongCXCCPage.getColumns(page);
    }
}
