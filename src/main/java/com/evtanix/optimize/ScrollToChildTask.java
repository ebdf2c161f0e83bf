/*
 * Runnable that scrolls a PeroidTechL2ButtonList's period scroll view to the right when the button
 * before the given position is wider than the viewport, then redraws the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.PeroidTechL2ButtonList;

public class ScrollToChildTask implements Runnable {
    final PeroidTechL2ButtonList buttonList;
    final int position;

    public ScrollToChildTask(PeroidTechL2ButtonList l, int pos) {
        this.buttonList = l;
        this.position = pos;
    }

    @Override
    public void run() {
        // Widths are read at run time, so they are only meaningful after layout. For example, a
        // bar 800 wide and a viewport 480 wide give a scroll of abs(800 - 480 + 50) = 370 pixels.
        if (PeroidTechL2ButtonList.getPeriodBar(this.buttonList).getChildWidth(this.position - 1) > PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).getWidth()) {
            PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).scrollBy(Math.abs((PeroidTechL2ButtonList.getPeriodBar(this.buttonList).getWidth() - PeroidTechL2ButtonList.getPeriodScroll(this.buttonList).getWidth()) + 50), 0);
        }
        this.buttonList.invalidate();
    }
}
