/*
 * Applies a header model and values to a RzrqZxZjhq panel as a Runnable. It then reattaches the
 * header to the list view and refreshes the adapter if one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

public class ZjhqHeaderUpdateTask implements Runnable {

    final RzrqZxZjhq owner;
    final ZjhqHeaderModel model;
    final String[] headerValues;

    public ZjhqHeaderUpdateTask(RzrqZxZjhq owner, ZjhqHeaderModel model, String[] headerValues) {
        this.owner = owner;
        this.model = model;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        owner.header.setModel(model);
        // Titles come from the panel's stored header titles, which case 8 of ZjhqMessageHandler
        // sets to null.
        owner.header.setValues(headerValues, RzrqZxZjhq.getHeaderTitles(owner));
        owner.listview.setListHeader(owner.header);
        // The adapter may not exist yet; then only the header changes.
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }

}
