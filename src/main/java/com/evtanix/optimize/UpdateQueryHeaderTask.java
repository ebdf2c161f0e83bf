/*
 * Runnable that updates the query page's header with the supplied model, the values and the page's
 * row flags, then puts the header on the list and redraws. When the page has no adapter yet, run
 * changes nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;

/**
 * 更新搜索页面的表头数据
 *
 */
public class UpdateQueryHeaderTask implements Runnable {

    final zxgzGPGPQuery query;
    final QueryListModel model;
    final String[] headerValues;

    public UpdateQueryHeaderTask(zxgzGPGPQuery c, QueryListModel m, String[] headerValues) {
        query = c;
        model = m;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        if(query.simpleListAdapter!=null){
            // 对表头数据进行修正
            query.header.setModel(model);
            query.header.setValues(headerValues, zxgzGPGPQuery.getRowFlags(query));
            query.listview.setListHeader(query.header);
            //通知表格刷新
            query.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
