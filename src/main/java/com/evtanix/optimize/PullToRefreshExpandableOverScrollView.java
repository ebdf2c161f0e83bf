/*
 * Expandable list view used inside a pull-to-refresh wrapper. It reports every over-scroll,
 * together with that wrapper, to OverScrollHelper. The override keeps the platform's own scroll
 * result and only adds this report.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * View.overScrollBy exists from API level 9, which matches the annotated target.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final public class PullToRefreshExpandableOverScrollView extends InnerExpandableListView {
	final PullToRefreshExpandableListView view;
	
	public PullToRefreshExpandableOverScrollView(PullToRefreshExpandableListView view, Context context, AttributeSet attrs) {
		super(view, context, attrs);
		this.view = view;
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		// The base call runs first, so normal scrolling and its return value are unchanged. The
		// helper then gets the deltas, positions and touch flag, but not the ranges or over-scroll
		// limits.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, 
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

		OverScrollHelper.applyOverScroll(view, deltaX, scrollX, deltaY, scrollY, isTouchEvent);

		return returnValue;
	}
}
