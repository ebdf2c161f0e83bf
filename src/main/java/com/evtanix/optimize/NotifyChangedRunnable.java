/*
 * Calls notifyDataSetChanged on the adapter when run, so a refresh can be posted to the adapter's
 * handler thread.
 */
package com.evtanix.optimize;

class NotifyChangedRunnable implements Runnable {
    final SearchLogListAdapter adapter;

    NotifyChangedRunnable(SearchLogListAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
