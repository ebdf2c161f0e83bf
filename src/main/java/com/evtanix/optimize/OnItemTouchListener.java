/*
 * Callback that receives the touched item, its index and the event.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;

public interface OnItemTouchListener {
	public void onItemTouch(LayoutItem sender, int index, MotionEvent event);

}
