/*
 * Grid view used inside a pull-to-refresh grid that forwards every over-scroll to
 * OverScrollHelper. The base overScrollBy runs first and its result is returned unchanged, so the
 * helper only observes the scroll and never changes what the grid reports.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

@TargetApi(9)
public final class OverScrollPullToRefreshGridView extends EmptyViewGridView {

	final PullToRefreshGridView pullToRefreshView;
	
	public OverScrollPullToRefreshGridView(PullToRefreshGridView host,
			Context context, AttributeSet attrs) {
		super(host, context, attrs);
		pullToRefreshView = host;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		final boolean returnValue = super.overScrollBy(deltaX, deltaY,
				scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
		// The helper takes each axis as a delta/position pair (deltaX, scrollX, deltaY, scrollY),
		// unlike overScrollBy's own parameter order, so keep that pairing when editing this call.
		OverScrollHelper.overScrollBy(pullToRefreshView, deltaX, scrollX,
				deltaY, scrollY, isTouchEvent);
		return returnValue;
	}
}
