/*
 * Shows the adapter's centered duplicate-favorite toast from a string resource when run;
 * addSelfStock posts it through the adapter's handler.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

class ShowDuplicateRunnable implements Runnable {
    final SearchLogListAdapter adapter;

    ShowDuplicateRunnable(SearchLogListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.showToast(this.adapter.context.getString(R.string.self_add_duplicate));
    }
}
