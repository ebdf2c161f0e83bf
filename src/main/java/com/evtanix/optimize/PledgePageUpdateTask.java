/*
 * Runnable that loads a model and column values into the PledgePage header and attaches the header
 * to the list view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.PledgePage;

public class PledgePageUpdateTask
        implements Runnable {
    final PledgePage page;
    final PledgePageModel header;
    final String[] values;

    public PledgePageUpdateTask(PledgePage page, PledgePageModel header, String[] values) {
        this.page = page;
        this.header = header;
        this.values = values;
    }

    @Override
    public void run() {
        this.page.header.setModel(this.header);
        // The sort column ids are fetched from the page when the task runs.
        this.page.header.setValues(this.values, PledgePage.getSortColumnIds(this.page));
        this.page.listview.setListHeader(this.page.header);
        // The adapter is refreshed only if it already exists.
        if (this.page.simpleListAdapter != null) {
            this.page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
