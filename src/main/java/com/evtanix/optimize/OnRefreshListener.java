/*
 * Callback invoked through onRefresh with a single int argument.
 */
package com.evtanix.optimize;

public interface OnRefreshListener {
    void onRefresh(int i);
}
