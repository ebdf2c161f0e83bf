/*
 * Binds the page's main header to a list model and a set of values, attaches it to the list view
 * and refreshes the adapter if there is one; it touches views, so it belongs on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongCXCCPage;

public class CxccHeaderUpdater implements Runnable {
    final JinTongCXCCPage page;
    final CxccListModel model;
    final String[] values;

    public CxccHeaderUpdater(JinTongCXCCPage page, CxccListModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, JinTongCXCCPage.getHeaderIds(page));
        page.listview.setListHeader(page.header);
        // With no adapter yet, the header is still set and only the refresh is skipped.
        if(page.simpleListAdapter!=null){
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
