/*
 * Binds the history page's header to a list model and a set of values, attaches it to the list
 * view and refreshes the adapter when one exists; it touches views, so it belongs on the UI
 * thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongLSWeiTuoPage;

public class HistoryHeaderUpdater implements Runnable {
    final JinTongLSWeiTuoPage page;
    final HistoryListModel model;
    final String[] values;

    public HistoryHeaderUpdater(JinTongLSWeiTuoPage page, HistoryListModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, JinTongLSWeiTuoPage.getHeaderIds(page));
        page.listview.setListHeader(page.header);
        // With no adapter yet, the header is still set and only the refresh is skipped.
        if(page.simpleListAdapter!=null){
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
