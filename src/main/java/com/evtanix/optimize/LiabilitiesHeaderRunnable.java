/*
 * Installs a prepared model and header values on the liabilities list header, attaches the header
 * to the list, and redraws the rows when an adapter exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;

public class LiabilitiesHeaderRunnable implements Runnable {
    final RzrqLiabilities owner;
    final LiabilitiesListModel model;
    final String[] values;

    public LiabilitiesHeaderRunnable(RzrqLiabilities owner, LiabilitiesListModel model,
                                           String[] values) {

        this.owner = owner;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        // The model is set before the values, and the values are paired with the owner's header
        // ids.
        owner.header.setModel(model);
        owner.header.setValues(values, RzrqLiabilities.getHeaderIds(owner));
        owner.listview.setListHeader(owner.header);
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
