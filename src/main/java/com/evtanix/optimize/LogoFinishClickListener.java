/*
 * Dialog button handler that finishes the logo activity whatever button index arrives; the dialog
 * itself is not dismissed here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoFinishClickListener implements DialogInterface.OnClickListener {
    final AndroidLogoActivity activity;

    public LogoFinishClickListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
