/*
 * Polls an ad view until the setting's pending-call count reaches zero, then sends message 0 to
 * the view's handler. While calls are pending it re-posts the setting's checkRunnable at 100 ms
 * steps. After 30 retries it zeroes the count and moves the view to state 1.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AdSetting;

public class AdStateChecker implements Runnable {
    private int retryCount;
    final AdSetting setting;

    public AdStateChecker(AdSetting setting) {
        this.setting = setting;
        retryCount = 0;
    }

    public void run() {
        // States 0 and 4 end the check with no action.
        if (AdSetting.getAdView(this.setting).currentState != 0
                && AdSetting.getAdView(this.setting).currentState != 4) {
            if (AdSetting.getPendingCalls(this.setting) <= 0) {
                if (AdSetting.getAdTimeSlices(this.setting) != null) {
                }
                AdSetting.getAdView(this.setting).handler.sendEmptyMessage(0);
            } else if (retryCount < 30) {
                retryCount++;
                AdSetting.getHandler(this.setting).postDelayed(this.setting.checkRunnable, 100);
            } else {
                retryCount = 0;
                AdSetting.setPendingCalls(this.setting, 0);
                AdSetting.getAdView(this.setting).changeState(1);
            }
        }
    }
}
