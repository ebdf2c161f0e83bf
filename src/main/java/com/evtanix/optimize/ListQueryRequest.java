/*
 * Table model for the list query that fixes page id 4445 and reads its row and column counts from
 * RzrqZrtYyjrListQuery at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

public class ListQueryRequest extends TableModel {

    final RzrqZrtYyjrListQuery query;

    public ListQueryRequest(RzrqZrtYyjrListQuery instance) {
        super(instance);
        this.query = instance;
        pageId = 4445;
        // The counts are copied once; later changes in the query do not reach this model.
        rowCount = RzrqZrtYyjrListQuery.getRowCount(query);
        columnCount = RzrqZrtYyjrListQuery.getColumnCount(query);
    }
    
}
