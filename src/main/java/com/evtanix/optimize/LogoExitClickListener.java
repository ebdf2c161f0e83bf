/*
 * Click handler for an exit button. It finishes the logo activity first, then dismisses the dialog
 * if one was supplied.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoExitClickListener implements View.OnClickListener {
    final AndroidLogoActivity activity;
    final Dialog dialog;

    public LogoExitClickListener(AndroidLogoActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
