/*
 * Installs a prepared model and header values on the owner's list header, attaches the header to
 * the list, and redraws the rows when an adapter exists.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

public class JiaogedanHeaderRunnable implements Runnable {
    final RzrqJiaogedan owner;
    final JiaogedanListModel model;
    final String[] values;

    public JiaogedanHeaderRunnable(RzrqJiaogedan owner, JiaogedanListModel model, String[] values) {
        this.owner = owner;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        // The model is set before the values, and the values are paired with the owner's header
        // ids.
        owner.header.setModel(model);
        owner.header.setValues(values, RzrqJiaogedan.getHeaderIds(owner));
        owner.listview.setListHeader(owner.header);
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
