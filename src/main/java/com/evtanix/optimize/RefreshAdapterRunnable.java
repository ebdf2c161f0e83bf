/*
 * Tells the owner's list adapter that its data changed; if the adapter has not been created yet,
 * it does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class RefreshAdapterRunnable implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public RefreshAdapterRunnable(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.simpleListAdapter != null)
            owner.simpleListAdapter.notifyDataSetChanged();
    }
}
