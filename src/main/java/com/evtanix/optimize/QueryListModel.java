package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * List model for the query page; all state comes from BaseListModel.
 */
public class QueryListModel extends BaseListModel {

    final zxgzGPGPQuery query;

    public QueryListModel(zxgzGPGPQuery c) {
        super(c);
        query = c;
    }

}
