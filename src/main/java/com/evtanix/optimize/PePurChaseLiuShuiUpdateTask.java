/*
 * Runnable that loads a model and column values into the page's header, attaches that header to
 * the list view, and then refreshes the list adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.PePurChaseLiuShui;

public class PePurChaseLiuShuiUpdateTask
        implements Runnable {
    final PePurChaseLiuShui model;
    final PePurChaseLiuShuiModel header;
    final String[] values;

    public PePurChaseLiuShuiUpdateTask(PePurChaseLiuShui model, PePurChaseLiuShuiModel header, String[] values) {
        this.model = model;
        this.header = header;
        this.values = values;
    }

    @Override
    public void run() {
        this.model.header.setModel(this.header);
        // The sort column ids are read from the page when the task runs, not when it is created.
        this.model.header.setValues(this.values, PePurChaseLiuShui.getSortColumnIds(this.model));
        this.model.listview.setListHeader(this.model.header);
        // The adapter may not exist yet; in that case only the header is updated.
        if (this.model.simpleListAdapter != null)
            this.model.simpleListAdapter.notifyDataSetChanged();
    }
}
