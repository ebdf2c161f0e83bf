package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

/**
 * Applies a fixed visibility to a view when run, for posting to the UI thread.
 */
public class ViewVisibilityUpdater implements Runnable {
    final RzrqYzzzTransform transform;
    final View view;
    final int visibility;

    public ViewVisibilityUpdater(RzrqYzzzTransform transform, View view, int visibility) {
        this.transform = transform;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        this.view.setVisibility(this.visibility);
    }
}
