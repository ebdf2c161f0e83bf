/*
 * Callback deciding whether a given MotionEvent needs to be intercepted.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;

public interface TouchInterceptChecker {
    boolean isNeedInterceptTouchEvent(MotionEvent motionEvent);
}
