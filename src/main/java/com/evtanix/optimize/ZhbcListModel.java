package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

/**
 * List model for this page; startRow is not set here, so it keeps the base class value.
 */
public class ZhbcListModel extends BaseListModel {
    final JinTongZHBCPage page;

    public ZhbcListModel(JinTongZHBCPage page) {
        super(page);
        this.page = page;
        rows = JinTongZHBCPage.getRows(page);
        columns = JinTongZHBCPage.getColumns(page);
    }
}
