/*
 * A WebView that, after its own overscroll handling, reports each overscroll to OverScrollHelper
 * together with the enclosing PullToRefreshWebView and the current vertical scroll range.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * overScrollBy exists from API level 9.
 */
@TargetApi(9)
public final class ScrollWebView extends WebView {

	final PullToRefreshWebView pullView;
	
	public ScrollWebView(PullToRefreshWebView pullToRefreshWebView,
					   Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pullView = pullToRefreshWebView;
	}

	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
								   int scrollY, int scrollRangeX, int scrollRangeY,
								   int maxOverScrollX, int maxOverScrollY,
								   boolean isTouchEvent) {
		
		// super runs first, so the WebView scrolls normally and its return value is passed back
		// unchanged.
		final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX,
				scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
		
		// Finally call OverScrollHelper so that the appropriate event is fired
		OverScrollHelper.handleOverScroll(pullView, deltaX, scrollX, deltaY, scrollY,
				getScrollRange(), 2, 1.5f, isTouchEvent);

		return returnValue;
	}

    /**
     * The scroll range is the scaled content height minus the visible height without padding,
     * never below 0: content 1000 at scale 1.5 in an 800-pixel view with no padding gives 700.
     * Both content height and scale are read from pullView.a cast to WebView.
     */
    private int getScrollRange() {
        float contentHeight = ((WebView)pullView.a).getContentHeight();
        return (int) Math.max(0, FloatMath.floor(contentHeight
                * ((WebView)pullView.a).getScale())
                - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }
}
