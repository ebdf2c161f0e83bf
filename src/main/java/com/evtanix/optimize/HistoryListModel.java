package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;

/**
 * List model for the history page, starting at row zero with rows and columns read from the page.
 */
public class HistoryListModel extends BaseListModel {
    final JinTongLSWeiTuoPage page;

    public HistoryListModel(JinTongLSWeiTuoPage page) {
        super(page);
        this.page = page;
        startRow = 0;
        rows = JinTongLSWeiTuoPage.getRows(page);
        columns = JinTongLSWeiTuoPage.getColumns(page);
    }
}
