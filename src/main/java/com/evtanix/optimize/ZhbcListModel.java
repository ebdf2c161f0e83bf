/*
 * Table model for the combination list that copies the page's row count and column ids when it is
 * built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcListModel extends TableModel {
    final JinTongZHBCPage page;

    public ZhbcListModel(JinTongZHBCPage page) {
        super(page);
        this.page = page;
        // startRow is not assigned here and keeps the value TableModel's constructor leaves.
        rowCount = JinTongZHBCPage.getRows(page);
        columnIds = JinTongZHBCPage.getColumns(page);
    }
}
