/*
 * Positive-button handler for the disclaimer dialog. It closes the dialog and records agreement
 * under has_agree_disclaimer before reading a string resource.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LogoDisclaimerListener implements DialogInterface.OnClickListener {
    final AndroidLogoActivity activity;

    public LogoDisclaimerListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AndroidLogoActivity.storeDisclaimerFlag(activity, "has_agree_disclaimer", true);
        // Only a remotewt value of "0" calls nextStep; any other value leaves the activity as it
        // is once the dialog has closed.
        if ("0".equals(activity.getResources().getString(R.string.remotewt))) {
            AndroidLogoActivity.nextStep(activity);
        } else if ("1".equals(activity.getResources().getString(R.string.remotewt))) {
        }
    }
}
