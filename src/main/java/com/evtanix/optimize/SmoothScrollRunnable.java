/*
 * Animates a pull-to-refresh view's scroll from one Y to another over a fixed duration, re-posting
 * itself on each animation frame and easing through the view's interpolator. The first run only
 * records the start time; later runs move the view. The optional callback hears that the scroll
 * finished once the target is reached or continueScrolling is false.
 */
package com.evtanix.optimize;

import android.view.animation.Interpolator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase view;
	private final int endY;
	private final Interpolator interpolator;
	private PullToRefreshCallback listener;
	private boolean continueScrolling;
	private final int startY;
	private long startTime;
	private int currentY;
	private final long duration;

	public SmoothScrollRunnable(final PullToRefreshBase view, int fromY, int toY, long duration,
			PullToRefreshCallback listener) {
		this.continueScrolling = true;
		this.startTime = -1;
		this.currentY = -1;
		this.view = view;
		this.startY = fromY;
		this.endY = toY;
		this.interpolator = PullToRefreshBase.b(view);
		this.duration = duration;
		this.listener = listener;
	}

	public void run() {
		if (this.startTime == -1) {
			this.startTime = System.currentTimeMillis();
		} else {
			// 已过时间按千分比计算，限制在0到1000之间
			long newY = Math.max(Math.min(
					(System.currentTimeMillis() - this.startTime) * 1000 / this.duration, 1000L), 0L);
			// Example: startY 0, endY -100, duration 200 ms, and 50 ms elapsed give 250 per mille,
			// which is 0.25. With a linear interpolator the offset is round(100 × 0.25) = 25, so
			// currentY becomes -25.
			float normalizedTime = (float) newY / 1000.0F;
			float deltaY = (float) (this.startY - this.endY);
			int offset = Math.round(deltaY * this.interpolator.getInterpolation(normalizedTime));
			this.currentY = this.startY - offset;
			this.view.a(this.currentY);
		}

		if (this.continueScrolling && this.endY != this.currentY) {
			ViewCompatUtil.postOnAnimation(this.view, this);
		} else if (this.listener != null) {
			this.listener.onSmoothScrollFinished();
		}

	}

	public void stop() {
		this.continueScrolling = false;
		this.view.removeCallbacks(this);
	}
}
