/*
 * Table model for a ZijinDetailQuery. It starts with zero rows and takes the query's sort types
 * and field names when constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinDetailModel
        extends TableModel {
    final ZijinDetailQuery query;

    public ZijinDetailModel(ZijinDetailQuery query) {
        super(query);
        this.query = query;
        this.rowCount = 0;
        this.sortTypes = ZijinDetailQuery.getSortTypes(query);
        this.fieldNames = ZijinDetailQuery.getFieldNames(query);
    }
}
