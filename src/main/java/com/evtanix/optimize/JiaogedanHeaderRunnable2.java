/*
 * Sets the given model and titles, with the owner's current column flags, on the owner's header,
 * installs that header on the list view, and refreshes the adapter when one is present.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

public class JiaogedanHeaderRunnable2 implements Runnable {
    
    final GuoJinRzrqJiaogedan owner;
    
    final JiaogedanListModel2 model;
    
    final String[] titles;
    
    public JiaogedanHeaderRunnable2(GuoJinRzrqJiaogedan owner,
            JiaogedanListModel2 model, String[] titles) {
        this.owner = owner;
        this.model = model;
        this.titles = titles;
    }

    @Override
    public void run() {
        owner.header.setModel(model);
        owner.header.setValues(titles, GuoJinRzrqJiaogedan.getColumnFlags(owner));
        owner.listview.setListHeader(owner.header);
        // When the adapter is null, the header change is the only effect.
        if (owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
