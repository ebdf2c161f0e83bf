/*
 * Table model for RePurChaseStopPage that starts on sort index 0 and takes column ids and sort
 * order from the page at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

public class RePurChaseStopModel extends TableModel {
    final RePurChaseStopPage page;

    public RePurChaseStopModel(RePurChaseStopPage page) {
        super(page);
        this.page = page;
        sortIndex = 0;
        columnIds = RePurChaseStopPage.getColumnIds(page);
        sortTypes = RePurChaseStopPage.getSortOrder(page);
    }
}
