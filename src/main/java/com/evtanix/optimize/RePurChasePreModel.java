package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

public class RePurChasePreModel extends BaseListModel {
    final RePurChasePrePage page;

    public RePurChasePreModel(RePurChasePrePage page) {
        super(page);
        this.page = page;
        // Sorting starts on the first column; the column ids and sort order come from the page.
        sortColumn = 0;
        columnIds = RePurChasePrePage.getColumnIds(page);
        sortOrder = RePurChasePrePage.getSortOrder(page);
    }
}
