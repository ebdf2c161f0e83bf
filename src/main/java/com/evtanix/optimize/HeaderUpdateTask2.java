/*
 * When run, installs a new header on a KFSJJjjsh page's list: the adapter becomes the header's
 * model, the values are paired with the page's header ids, and the header is set on the list view.
 * The list adapter is refreshed only if one already exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class HeaderUpdateTask2 implements Runnable {
    final ListHeaderAdapter adapter;
    final KFSJJjjsh page;
    final String[] values;

    public HeaderUpdateTask2(KFSJJjjsh page, ListHeaderAdapter adapter, String[] values) {
        this.page = page;
        this.adapter = adapter;
        this.values = values;
    }

    public void run() {
        this.page.header.setModel(this.adapter);
        this.page.header.setValues(this.values, KFSJJjjsh.getHeaderIds(this.page));
        this.page.listview.setListHeader(this.page.header);
        if (this.page.simpleListAdapter != null) {
            this.page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
