/*
 * Cancel listener for a logo-activity dialog; cancelling the dialog finishes the whole activity,
 * not just the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoCancelListener implements DialogInterface.OnCancelListener {
    final AndroidLogoActivity activity;

    public LogoCancelListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
