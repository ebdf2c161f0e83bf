/*
 * Table model for RePurChaseOverduePage that starts on sort index 0 and takes its column ids and
 * sort order from the page at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;

public class RePurChaseOverdueModel extends TableModel {
    final RePurChaseOverduePage page;

    public RePurChaseOverdueModel(RePurChaseOverduePage page) {
        super(page);
        this.page = page;
        sortIndex = 0;
        columnIds = RePurChaseOverduePage.getColumnIds(page);
        sortTypes = RePurChaseOverduePage.getSortOrder(page);
    }
}
