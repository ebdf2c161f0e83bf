/*
 * Redraws the RzrqRqfzhzQuery result list by hiding the list, notifying the adapter and showing
 * the list again, so the list ends visible even if it was hidden before.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqRqfzhzQuery;

public class RqfzhzRefreshRunnable implements Runnable {
    final RzrqRqfzhzQuery owner;

    public RqfzhzRefreshRunnable(RzrqRqfzhzQuery owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RzrqRqfzhzQuery.getListView(owner).setVisibility(View.GONE);
        RzrqRqfzhzQuery.getAdapter(owner).notifyDataSetChanged();
        RzrqRqfzhzQuery.getListView(owner).setVisibility(View.VISIBLE);
    }
}
