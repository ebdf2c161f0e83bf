/*
 * TableModel bound to an RzrqJcSettledContractQuery, which is handed to the superclass and also
 * kept in query.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryListModel extends TableModel {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryListModel(RzrqJcSettledContractQuery query) {
        super(query);
        this.query = query;
    }
}
