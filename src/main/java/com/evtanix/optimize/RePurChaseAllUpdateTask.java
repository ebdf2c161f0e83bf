/*
 * Runnable that loads a model and column values into the RePurChaseAllPage header and attaches the
 * header to the list view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseAllPage;

public class RePurChaseAllUpdateTask
        implements Runnable {
    final RePurChaseAllPage page;
    final RePurChaseAllModel header;
    final String[] values;

    public RePurChaseAllUpdateTask(RePurChaseAllPage page, RePurChaseAllModel header, String[] values) {
        this.page = page;
        this.header = header;
        this.values = values;
    }

    @Override
    public void run() {
        this.page.header.setModel(this.header);
        // The sort column ids come from the page at run time, not when the task is built.
        this.page.header.setValues(this.values, RePurChaseAllPage.getSortColumnIds(this.page));
        this.page.listview.setListHeader(this.page.header);
        // If no adapter exists yet, only the header is updated.
        if (this.page.simpleListAdapter != null)
            this.page.simpleListAdapter.notifyDataSetChanged();
    }
}
