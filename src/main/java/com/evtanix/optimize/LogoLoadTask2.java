/*
 * Runnable that opens the privacy dialog on the logo activity.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoLoadTask2 implements Runnable {
    final AndroidLogoActivity activity;

    public LogoLoadTask2(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            AndroidLogoActivity.openPrivacyDialog(activity);
        } catch (Exception e) {
            // If opening the dialog throws, the trace is printed and the activity finishes rather
            // than staying open.
            e.printStackTrace();
            activity.finish();
        }
    }
}
