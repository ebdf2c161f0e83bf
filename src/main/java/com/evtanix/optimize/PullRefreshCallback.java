/*
 * Callback interface given the pull-to-refresh view, its state and its mode when a refresh
 * happens.
 */
package com.evtanix.optimize;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface PullRefreshCallback {
	public void onRefresh(PullToRefreshBase ref, PullRefreshState state,
			PullToRefreshMode mode);
}
