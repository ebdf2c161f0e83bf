package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * List model for the query page; all state comes from TableModel.
 */
public class QueryListModel extends TableModel {

    final zxgzGPGPQuery query;

    public QueryListModel(zxgzGPGPQuery c) {
        super(c);
        query = c;
    }

}
