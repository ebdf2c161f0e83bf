/*
 * Table model for RePurChaseOrderPage that starts on sort index 0 and takes its column ids and
 * sort types from the page when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOrderPage;

public class RePurChaseOrderModel extends TableModel {
    final RePurChaseOrderPage page;

    public RePurChaseOrderModel(RePurChaseOrderPage page) {
        super(page);
        this.page = page;
        sortIndex = 0;
        columnIds = RePurChaseOrderPage.getColumnIndexes(page);
        sortTypes = RePurChaseOrderPage.getSortIndexes(page);
    }
}
