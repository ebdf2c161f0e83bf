/*
 * Adapts LogoCallback to the logo activity: a result opens the network error dialog, and a finish
 * launches the communication service.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoCallbackListener implements LogoCallback {
    final AndroidLogoActivity activity;

    public LogoCallbackListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void onResult(int value) {
        AndroidLogoActivity.openNetworkErrorDialog(activity);
    }

    @Override
    public void onFinish() {
        AndroidLogoActivity.launchCommunicationService(activity);
    }
}
