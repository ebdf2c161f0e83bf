/*
 * Click handler for a confirm button on a logo-activity dialog. It asks the activity to start its
 * init service, then dismisses the dialog, which may be null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoConfirmClickListener implements View.OnClickListener {
    final AndroidLogoActivity activity;
    final Dialog dialog;

    public LogoConfirmClickListener(AndroidLogoActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        AndroidLogoActivity.startInitService(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
