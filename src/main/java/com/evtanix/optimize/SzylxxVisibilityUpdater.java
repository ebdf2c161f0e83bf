/*
 * Runnable that makes the content view visible and sets the loading view to GONE. These are the
 * first two steps of SzylxxRefreshTask, without clearing the session or requesting.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;

public class SzylxxVisibilityUpdater
        implements Runnable {
    final SafetyManagementSzylxx szylxx;

    public SzylxxVisibilityUpdater(SafetyManagementSzylxx szylxx) {
        this.szylxx = szylxx;
    }

    @Override
    public void run() {
        SafetyManagementSzylxx.getContentView(this.szylxx).setVisibility(View.VISIBLE);
        SafetyManagementSzylxx.getLoadingView(this.szylxx).setVisibility(View.GONE);
    }
}
