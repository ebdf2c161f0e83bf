/*
 * View holder for one query list row, holding its view, CellItem and position; the public
 * constructor ignores its QueryItemType argument and stores only the page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

public class QueryItemHolder {
    public View view;

    /**
     * 持有的列表项数据
     */
    public CellItem item;
    /**
     * 列表项位置
     */
    public int position;

    final zxgzGPGPQuery query;
    private QueryItemHolder(zxgzGPGPQuery c) {
        query = c;
    }

    public QueryItemHolder(zxgzGPGPQuery c, QueryItemType tag) {
        this(c);
    }
}
