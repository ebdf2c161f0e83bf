/*
 * List view that, once given a ScrollController, switches the controller's scrolling off as a
 * touch starts on the list and back on when the gesture is cancelled. Touch handling otherwise
 * passes through unchanged.
 */
package com.evtanix.android.component.huaxin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.evtanix.optimize.ScrollController;

public class ListView4ScrollView extends ListView {

	private ScrollController scrollListener;

	public ListView4ScrollView(Context context) {
		super(context);
	}

	public ListView4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			// Only ACTION_CANCEL turns scrolling back on; ACTION_UP and moves leave the controller
			// as it was set.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
					scrollListener.setScrollAble(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollListener.setScrollAble(true);
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void registerLister(ScrollController listener) {
		// A null listener is ignored, so once a controller is set it cannot be cleared through
		// this method.
		if (listener != null) {
			scrollListener = listener;
		}
	}

}
