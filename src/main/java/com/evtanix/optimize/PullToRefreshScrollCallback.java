/*
 * Implements scrollToTop by calling the static PullToRefreshBase.a with the stored view, 0, 200L,
 * 225L and a null last argument.
 */
package com.evtanix.optimize;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshScrollCallback implements PullToRefreshCallback {

    final PullToRefreshBase base;

    public PullToRefreshScrollCallback(PullToRefreshBase overrideListView) {
        base = overrideListView;
    }

    @Override
    public void scrollToTop() {
        PullToRefreshBase.a(base, 0, 200L, 225L, null);
    }
}
