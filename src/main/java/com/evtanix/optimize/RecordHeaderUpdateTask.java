/*
 * Installs a header model and its values on the owner's header view, attaches that header to the
 * list and refreshes the adapter. Every step touches views, so it must run on the thread that owns
 * them.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordHeaderUpdateTask implements Runnable {
    final GuoJinRzrqWeituoRecord owner;
    final RecordHeaderModel model;
    final String[] values;

    public RecordHeaderUpdateTask(GuoJinRzrqWeituoRecord owner, RecordHeaderModel model, String[] values) {
        this.owner = owner;
        this.model = model;
        this.values = values;
    }

    public void run() {
        // The model is set before the values, which setValues pairs with the owner's header ids.
        owner.header.setModel(model);
        owner.header.setValues(values, GuoJinRzrqWeituoRecord.getHeaderIds(owner));
        owner.listview.setListHeader(owner.header);
        // The adapter may not exist yet; in that case only the header is updated.
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
