/*
 * A HorizontalScrollView, tied to a PullToRefreshHorizontalScrollView owner, that lets the
 * platform run each over-scroll step. It then passes the deltas, positions, its horizontal scroll
 * range and the touch flag to OverScrollHelper.handleOverScroll with that owner.
 */
package com.evtanix.optimize;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;

@TargetApi(9)
public final class OverScrollHorizontalView extends HorizontalScrollView {
    final PullToRefreshHorizontalScrollView owner;

    public OverScrollHorizontalView(PullToRefreshHorizontalScrollView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The platform result is computed first and returned as is, so the helper call that
        // follows does not change the value returned.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);

        // Let the helper handle the over-scroll
        OverScrollHelper.handleOverScroll(this.owner, deltaX, scrollX, deltaY, scrollY, getOverScrollRange(), isTouchEvent);

        return returnValue;
    }

    /**
     * How far the content can scroll horizontally
     */
    private int getOverScrollRange() {
        if (getChildCount() > 0) {
            // Child width minus the padded inner width, clamped at 0. For example, a 500 child in
            // a 320 view with 10+10 padding gives 500-300=200; a child narrower than the space
            // gives 0.
            return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        }
        return 0;
    }
}
