/*
 * Runs after the delay set by LandscapeRefreshHandler and checks whether the landscape table got a
 * response to its refresh. If it did not, it sends message 2 to the table's handler for timeout
 * handling and marks the table as timed out.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

class DelayedRefreshTask implements Runnable {
    final LandscapeRefreshHandler handler;

    DelayedRefreshTask(LandscapeRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!HangQingSelfcodeTableLandscape.isResponseReceived(this.handler.landscape)) {
            Message msg = new Message();
            msg.what = 2;
            HangQingSelfcodeTableLandscape.getHandler(this.handler.landscape).sendMessage(msg);
            HangQingSelfcodeTableLandscape.setTimedOut(this.handler.landscape, true);
        }
    }
}
