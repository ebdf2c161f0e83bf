/*
 * Installs a header, built from the given model and titles plus the owner's current column flags,
 * on the owner's list view. It then refreshes the adapter if one exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsHeaderRunnable implements Runnable {
    
    final GuoJinRzrqFlowFunds owner;
    
    final FlowFundsListModel model;
    
    final String[] titles;
    
    public FlowFundsHeaderRunnable(GuoJinRzrqFlowFunds owner,
            FlowFundsListModel model, String[] titles) {
        this.owner = owner;
        this.model = model;
        this.titles = titles;
    }

    @Override
    public void run() {
        owner.header.setModel(model);
        owner.header.setValues(titles, GuoJinRzrqFlowFunds.getColumnFlags(owner));
        owner.listview.setListHeader(owner.header);
        // With no adapter yet, only the header is replaced.
        if (owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
