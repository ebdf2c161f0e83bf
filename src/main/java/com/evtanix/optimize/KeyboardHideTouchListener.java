/*
 * Hides the soft keyboard through the adapter's host on any row touch, returning false so normal
 * touch handling continues.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
	final StockListAdapter adapter;

	KeyboardHideTouchListener(StockListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (adapter.keyboardHost != null) {
			adapter.keyboardHost.hideSoftKeyboard();
		}
		return false;
	}
}
