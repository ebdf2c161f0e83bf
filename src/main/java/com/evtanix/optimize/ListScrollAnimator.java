/*
 * Animates a PullToRefreshExpandableListView header scroll from startY to endY over 190 ms with
 * accelerate-decelerate easing. It reposts itself on the given Handler every 16 ms until the
 * target is reached or stop() is called.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.evtanix.android.view.PullToRefreshExpandableListView;

public final class ListScrollAnimator implements Runnable {
    final PullToRefreshExpandableListView listView;
    private int currentY = -1;
    private final int endY;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Handler handler;
    private boolean running = true;
    private long startTime = -1;
    private final int startY;

    public ListScrollAnimator(PullToRefreshExpandableListView view, Handler handler, int startY, int endY) {
        this.listView = view;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void run() {
        // The first run only records the start time; the header starts moving from the second run
        // on.
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time becomes a 0 to 1000 progress value. For example, 95 ms gives 500, the
            // easing at 0.5 returns 0.5, so startY 0 and endY -100 give -50.
            long longValue = Math.max(Math.min(((System.currentTimeMillis() - this.startTime) * 1000) / ((long) 190), (long) 1000), (long) 0);
            this.currentY = 0 + (this.startY - Math.round(((float) (this.startY - this.endY)) * this.interpolator.getInterpolation(((float) longValue) / 1000.0f)));
            this.listView.setHeaderScroll(this.currentY);
        }
        // Once 190 ms have passed, progress is capped at 1000, so currentY lands on endY and
        // reposting ends.
        if (this.running && this.endY != this.currentY) {
            this.handler.postDelayed(this, 16);
        }
    }

    /**
     * Clearing running keeps a run that is already executing from reposting, and removeCallbacks
     * drops a run that is already queued.
     */
    public void stop() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }
}
