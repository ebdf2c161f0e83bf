/*
 * Runnable that does nothing until the query page has a list adapter. Then it reattaches the
 * page's own model to the header and puts the header back on the list view. It does not set header
 * values.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * 刷新搜索页面的表头数据
 *
 */
public class RefreshQueryHeaderTask implements Runnable {

    final zxgzGPGPQuery query;

    public RefreshQueryHeaderTask(zxgzGPGPQuery c) {
        query = c;
    }

    @Override
    public void run() {
        if(query.simpleListAdapter!=null){
            // 对表头数据进行修正
            query.header.setModel(query.model);
            query.listview.setListHeader(query.header);
            //通知表格刷新
            query.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
