/*
 * A scroller that passes its overscroll to the owning PullToRefreshScrollView, so the
 * pull-to-refresh wrapper can react to drags past either end of the content.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.firstpage.FirstpageVerticalScroller;

@TargetApi(9) public final class PullScrollView extends FirstpageVerticalScroller {

	final PullToRefreshScrollView scrollView;
	
	public PullScrollView(PullToRefreshScrollView scrollView, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.scrollView = scrollView;
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The scroller's own result is returned unchanged; the helper only reads the same deltas
		// and positions.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

		// Does all of the hard work...
		OverScrollHelper.applyOverScroll(scrollView, deltaX, scrollX, deltaY, scrollY,
				getOverScrollRange(), isTouchEvent);

		return returnValue;
	}
	
	/**
	 * @return 允许的overscroll范围
	 */
	private int getOverScrollRange() {
		// The range is the first child's height minus the inner viewport height, floored at 0: a
		// child of 1200, a height of 800 and padding of 30 plus 20 give 1200 - 750 = 450. With no
		// child, or with content that fits, the range is 0.
		int overscrollRange = 0;
		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			overscrollRange = Math.max(0, child.getHeight() -
					(getHeight() - getPaddingBottom() - getPaddingTop()));
		}
		return overscrollRange;
	}


}
