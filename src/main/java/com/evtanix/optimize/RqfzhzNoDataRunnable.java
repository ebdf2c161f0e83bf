/*
 * Switches the RzrqRqfzhzQuery screen to its empty state: the list is hidden, and the empty panel
 * is shown with the no_normal_data_return message.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqRqfzhzQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RqfzhzNoDataRunnable implements Runnable {
    final RzrqRqfzhzQuery owner;

    public RqfzhzNoDataRunnable(RzrqRqfzhzQuery owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // RqfzhzRefreshRunnable makes the list visible again.
        RzrqRqfzhzQuery.getListView(owner).setVisibility(View.GONE);
        RzrqRqfzhzQuery.getEmptyLayout(owner).setVisibility(View.VISIBLE);
        RzrqRqfzhzQuery.getEmptyText(owner).setText(
                owner.getResources().getString(R.string.no_normal_data_return));
    }
}
