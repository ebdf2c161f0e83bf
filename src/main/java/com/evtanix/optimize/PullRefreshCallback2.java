/*
 * Single-method callback that receives a PullToRefreshBase view in onRefresh.
 */
package com.evtanix.optimize;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface PullRefreshCallback2 {
	void onRefresh(PullToRefreshBase refreshView);
}
