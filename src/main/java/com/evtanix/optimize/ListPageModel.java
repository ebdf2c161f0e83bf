/*
 * Table model for the list page that starts at row 0. It copies the page's total and visible row
 * counts once, when the model is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;

public class ListPageModel extends TableModel {

    final zxgzListPage page;

    public ListPageModel(zxgzListPage c) {
        super(c);
        page = c;
        startRow = 0;
        totalCount = zxgzListPage.getTotalRows(c);
        rowCount = zxgzListPage.getRowCount(c);
    }

}
