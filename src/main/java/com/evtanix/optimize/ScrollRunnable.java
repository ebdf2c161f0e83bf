/*
 * Runnable that calls ViewScroller.scrollToScreen with the screen held in the scroller's
 * currentScreen field at run time.
 */
package com.evtanix.optimize;

import com.evtanix.android.view.ViewScroller;

public class ScrollRunnable implements Runnable {
    final ViewScroller scroller;

    public ScrollRunnable(ViewScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        ViewScroller.scrollToScreen(this.scroller, this.scroller.currentScreen);
    }
}
