/*
 * Grid view that passes setEmptyView calls on to the pull-to-refresh wrapper given at
 * construction, while setEmptyViewInternal sets the empty view on the grid itself.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class EmptyViewGridView extends GridView implements EmptyViewSupport {
	final PullToRefreshGridView pullToRefresh;
	
	@Override
	public void setEmptyView(View emptyView) {
		this.pullToRefresh.setEmptyView(emptyView);
	}
	
	@Override
	public void setEmptyViewInternal(View emptyView) {
		// Goes straight to GridView's own handling, skipping the redirect in setEmptyView.
		super.setEmptyView(emptyView);
	}

	public EmptyViewGridView(
			PullToRefreshGridView pullToRefreshGridView, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		pullToRefresh = pullToRefreshGridView;
	}
}
