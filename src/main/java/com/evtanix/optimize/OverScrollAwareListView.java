/*
 * ListView used inside PullToRefreshListView that adds one step to the framework's overscroll
 * handling. After the normal overScrollBy runs, it passes the owning pull-to-refresh view and the
 * scroll deltas and positions to OverScrollHelper. It returns the framework's result unchanged.
 * The TargetApi(9) mark matches the API level at which overScrollBy exists on View.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

@TargetApi(9)
public final class OverScrollAwareListView extends PullToRefreshListView.InternalListView {
    final PullToRefreshListView refreshListView;

    public OverScrollAwareListView(PullToRefreshListView view, Context context, AttributeSet attrs) {
        // InternalListView is an inner class of PullToRefreshListView, so the enclosing instance
        // must be supplied through this qualified super call.
        view.super(context, attrs);
        this.refreshListView = view;
    }

    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The helper takes its arguments as deltaX, scrollX, deltaY, scrollY, which is not the
        // order overScrollBy uses.
        OverScrollHelper.overScrollBy(this.refreshListView, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
        return result;
    }
}
