/*
 * Declares a single callback that receives a touch event.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;

public interface TouchCallback {
	public void onTouch(MotionEvent event);
}
