/*
 * Runs on the table's message loop. Case 1 starts a refresh and posts a DelayedRefreshTask to the
 * table's own handler after the table's timeout delay. That task sends message 2 back only if no
 * response has arrived, so case 2 is reached only after a missed response. A null message or any
 * other what value is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * Handler for HangQingSelfcodeTableLandscape.
 * Message 1 requests a refresh and schedules a check; message 2 handles a missing response.
 */
public class LandscapeRefreshHandler extends Handler {
    final HangQingSelfcodeTableLandscape landscape;

    public LandscapeRefreshHandler(HangQingSelfcodeTableLandscape landscape) {
        this.landscape = landscape;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        int what = msg.what;
        switch (what) {
            case 1:
                HangQingSelfcodeTableLandscape.requestRefresh(this.landscape);
                HangQingSelfcodeTableLandscape.getHandler(this.landscape)
                        .postDelayed(new DelayedRefreshTask(this), HangQingSelfcodeTableLandscape.getTimeoutDelay(this.landscape));
                break;

            case 2:
                HangQingSelfcodeTableLandscape.onRequestTimeout(this.landscape);
                break;

            default:
                break;
        }
    }
}
