/*
 * Sits between a ViewPager and ViewScrollerWithIndex. It keeps the scroller's current index in
 * step with scrolling and forwards each page event to the scroller's own page-change listener when
 * one is set.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.xinan.ViewScrollerWithIndex;

public class ScrollerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewScrollerWithIndex viewScroller;

    public ScrollerPageChangeListener(ViewScrollerWithIndex viewScrollerWithIndex) {
        this.viewScroller = viewScrollerWithIndex;
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is looked up on every call, so one set later is still picked up, and a null
        // listener is skipped.
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageSelected(position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The index is updated before the event is forwarded, so the forwarded listener already
        // sees the new position.
        this.viewScroller.setCurrentIndex(position);
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (ViewScrollerWithIndex.getPageChangeListener(viewScroller) != null) {
            ViewScrollerWithIndex.getPageChangeListener(viewScroller).onPageScrollStateChanged(state);
        }
    }
}
