/*
 * Gesture listener for a TouchInterceptor that removes the item being dragged when it is flung
 * quickly to the right.
 */
package com.evtanix.optimize;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.android.view.TouchInterceptor;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchInterceptor interceptor;

    public FlingGestureListener(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without a floating drag view the fling is not consumed; otherwise true is returned even
        // when nothing gets removed.
        if (TouchInterceptor.getFloatView(this.interceptor) == null) {
            return false;
        }
        if (velocityX > 1000.0f) {
            Rect r = TouchInterceptor.getDragRect(this.interceptor);
            TouchInterceptor.getFloatView(this.interceptor).getDrawingRect(r);
            // getDrawingRect refills the shared drag rect. For example, a 900-pixel-wide view
            // gives right 900 and a threshold of 600 pixels, which must be passed by a rightward
            // fling faster than 1000 px/s. Removal then runs in this order: drag view, remove
            // callback with the source position, restoreItems.
            if (e2.getX() > ((float) ((r.right * 2) / 3))) {
                TouchInterceptor.removeDragView(this.interceptor);
                TouchInterceptor.getRemoveListener(this.interceptor).remove(TouchInterceptor.getSrcPosition(this.interceptor));
                TouchInterceptor.restoreItems(this.interceptor, true);
            }
        }
        return true;
    }
}
