package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.xinan.ViewScrollerWithIndex;

/**
 * Forwards pager events to the scroller's own listener, which may be null, and keeps the
 * scroller's index in step.
 */
public class ScrollerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewScrollerWithIndex viewScroller;

    public ScrollerPageChangeListener(ViewScrollerWithIndex viewScrollerWithIndex) {
        this.viewScroller = viewScrollerWithIndex;
    }

    @Override
    public void onPageSelected(int arg0) {
        // The listener is fetched again for the call, so it must not be cleared between the check
        // and the call.
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageSelected(arg0);
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The index follows the scrolled position, so it updates during drags and not only when a
        // page is selected.
        this.viewScroller.setCurrentIndex(arg0);
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageScrollStateChanged(arg0);
        }
    }
}
