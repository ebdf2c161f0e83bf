/*
 * Runnable that runs the logo activity's start task.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoStartTask implements Runnable {
    final AndroidLogoActivity activity;

    public LogoStartTask(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            AndroidLogoActivity.runStartTask(activity);
        } catch (Exception e) {
            // Any exception from the start task is printed and ends the activity.
            e.printStackTrace();
            activity.finish();
        }
    }
}
