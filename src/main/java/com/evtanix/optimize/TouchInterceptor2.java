/*
 * Contract for deciding, for each motion event, whether touch handling should be intercepted.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;

public interface TouchInterceptor2 {
    public boolean needInterceptTouchEvent(MotionEvent ev);
}
