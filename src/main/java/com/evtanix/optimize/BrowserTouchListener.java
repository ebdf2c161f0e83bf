/*
 * Touch listener that makes the browser view take focus on touch when its focus-on-touch setting
 * is on, skipping cancelled gestures, and always returns false so the event still reaches the
 * view's own handling.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.Browser;

public class BrowserTouchListener implements View.OnTouchListener {
    final Browser browser;

    public BrowserTouchListener(Browser b) {
        browser = b;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (Browser.touchLock(browser)) {
            if (browser != null) {
                boolean cancel = event.getAction() == MotionEvent.ACTION_CANCEL;
                if (Browser.isFocusOnTouch(browser) && !cancel) {
                    browser.requestFocus();
                }
            }
        }
        return false;
    }
}
