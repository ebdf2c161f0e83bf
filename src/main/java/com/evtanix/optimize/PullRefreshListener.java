package com.evtanix.optimize;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Callbacks for pull-up and pull-down refresh gestures, each given the pull-to-refresh view that
 * fired it.
 */
public interface PullRefreshListener {

    /**
     * 上拉加载
     */
    void onPullUpToRefresh(PullToRefreshBase view);

    /**
     * 下拉加载
     */
    void onPullDownToRefresh(PullToRefreshBase view);

}
