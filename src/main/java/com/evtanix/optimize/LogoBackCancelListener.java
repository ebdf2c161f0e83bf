/*
 * Dialog cancel listener that finishes the logo activity, so cancelling the dialog, for example
 * with back, also leaves the screen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoBackCancelListener implements DialogInterface.OnCancelListener {
    final AndroidLogoActivity activity;

    public LogoBackCancelListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
