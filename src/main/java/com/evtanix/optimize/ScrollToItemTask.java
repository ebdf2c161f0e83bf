/*
 * Scrolls a period button list when the child before the given position is wider than the scroll
 * view, then redraws the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.PeroidTechL2ButtonList;

public class ScrollToItemTask implements Runnable {
    final PeroidTechL2ButtonList list;
    final int position;

    public ScrollToItemTask(PeroidTechL2ButtonList list, int position) {
        this.list = list;
        this.position = position;
    }

    public void run() {
        if (PeroidTechL2ButtonList.getPeriodBar(this.list).getChildWidth(this.position - 1) > PeroidTechL2ButtonList.getPeriodScroll(this.list).getWidth()) {
            // The scroll amount is the bar width minus the scroll width plus 50, as an absolute
            // value; for example a bar of 800 and a scroll view of 500 scroll by 350.
            PeroidTechL2ButtonList.getPeriodScroll(this.list).scrollBy(Math.abs((PeroidTechL2ButtonList.getPeriodBar(this.list).getWidth() - PeroidTechL2ButtonList.getPeriodScroll(this.list).getWidth()) + 50), 0);
        }
        this.list.invalidate();
    }
}
