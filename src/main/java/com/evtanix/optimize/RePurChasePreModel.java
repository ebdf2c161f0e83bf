/*
 * Table model for RePurChasePrePage that starts on sort index 0 and takes column ids and sort
 * order from the page at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

public class RePurChasePreModel extends TableModel {
    final RePurChasePrePage page;

    public RePurChasePreModel(RePurChasePrePage page) {
        super(page);
        this.page = page;
        sortIndex = 0;
        columnIds = RePurChasePrePage.getColumnIds(page);
        sortTypes = RePurChasePrePage.getSortOrder(page);
    }
}
