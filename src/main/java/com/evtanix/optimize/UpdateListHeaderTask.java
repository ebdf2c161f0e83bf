/*
 * Runnable that refreshes the list page's header. It sets the supplied model, then the supplied
 * values with the page's row flags, and puts the header on the list view. The header is updated
 * even without an adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzListPage;

/**
 * 更新列表表头
 *
 */
public class UpdateListHeaderTask implements Runnable {

    final zxgzListPage page;
    final ListPageModel model;
    final String[] headerValues;

    public UpdateListHeaderTask(zxgzListPage c, ListPageModel m, String[] headerValues) {
        page = c;
        model = m;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        // 对表头数据进行修正
        page.header.setModel(model);
        page.header.setValues(headerValues, zxgzListPage.getRowFlags(page));
        page.listview.setListHeader(page.header);
        // Only the redraw is skipped when the page has no adapter yet.
        if(page.simpleListAdapter!=null){
            //通知表格刷新
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
