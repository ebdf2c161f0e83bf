/*
 * Handler for a ViewScroller that switches the scroller's auto-scroll on when it receives message
 * 2.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.ViewScroller;

public class ScrollHandler extends Handler {
    final ViewScroller scroller;

    private ScrollHandler(ViewScroller scroller) {
        this.scroller = scroller;
    }

    public ScrollHandler(ViewScroller scroller, ScrollRunnable runnable) {
        this(scroller);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                ViewScroller.setAutoScroll(this.scroller, true);
                return;
            // Any other what value throws, so senders must post only message 2 to this handler.
            default:
                throw new RuntimeException("Unknown message " + message);
        }
    }
}
