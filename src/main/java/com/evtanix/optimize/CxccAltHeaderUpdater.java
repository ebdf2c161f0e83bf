/*
 * Rebinds the page's second header view (header1) to a list model and a set of values, attaches it
 * to listview1 and refreshes the adapter; it touches views, so it belongs on the page's UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jt.JinTongCXCCPage;

public class CxccAltHeaderUpdater implements Runnable {
    final JinTongCXCCPage page;
    final CxccListModel model;
    final String[] values;

    public CxccAltHeaderUpdater(JinTongCXCCPage page, CxccListModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header1.setModel(model);
        page.header1.setValues(values, JinTongCXCCPage.getHeaderIds(page));
        page.listview1.setListHeader(page.header1);
        // The adapter may not exist yet, in which case only the header is updated.
        if(page.simpleListAdapter!=null){
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
