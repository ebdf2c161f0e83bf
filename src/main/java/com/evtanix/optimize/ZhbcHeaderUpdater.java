/*
 * Binds the combination page's header to a list model and a set of values, attaches it to the list
 * view and refreshes any adapter; it touches views, so it belongs on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongZHBCPage;

public class ZhbcHeaderUpdater implements Runnable {
    final JinTongZHBCPage page;
    final ZhbcListModel model;
    final String[] values;

    public ZhbcHeaderUpdater(JinTongZHBCPage page, ZhbcListModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, JinTongZHBCPage.getHeaderIds(page));
        page.listview.setListHeader(page.header);
        // With no adapter yet, only the refresh is skipped.
        if(page.simpleListAdapter!=null){
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
