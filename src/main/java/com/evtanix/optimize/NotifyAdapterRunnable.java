/*
 * Tells the owner's list adapter that its data changed so the list redraws; it does nothing while
 * the adapter is still null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

public class NotifyAdapterRunnable implements Runnable {
    final GuoJinRzrqFinancingMark owner;

    public NotifyAdapterRunnable(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void run() {
        if (owner.simpleListAdapter != null) {
            owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
