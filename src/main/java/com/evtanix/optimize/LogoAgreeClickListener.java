/*
 * Click handler for the logo activity's agree button. It hands the activity to its data loader,
 * finishes the activity, then dismisses the dialog if one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoAgreeClickListener implements View.OnClickListener {
    final AndroidLogoActivity activity;
    final Dialog dialog;

    public LogoAgreeClickListener(AndroidLogoActivity act, Dialog dlg) {
        activity = act;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        AndroidLogoActivity.getDataLoader(activity).handle(activity);
        activity.finish();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
