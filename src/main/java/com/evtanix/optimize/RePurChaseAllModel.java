/*
 * Table model for a RePurChaseAllPage. It starts with zero rows and takes the page's sort types
 * and field names when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseAllPage;

public class RePurChaseAllModel
        extends TableModel {
    final RePurChaseAllPage page;

    public RePurChaseAllModel(RePurChaseAllPage page) {
        super(page);
        this.page = page;
        this.rowCount = 0;
        this.sortTypes = RePurChaseAllPage.getSortTypes(this.page);
        this.fieldNames = RePurChaseAllPage.getFieldNames(this.page);
    }
}
