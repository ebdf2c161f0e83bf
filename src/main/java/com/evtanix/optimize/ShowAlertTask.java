/*
 * Builds and shows an alert with the given title and message on the login screen's context. Its
 * single OK button uses AlertOkListener2, which dismisses the alert and refreshes the
 * authentication code.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.xinan.WeiTuoLoginNonuserXiNan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowAlertTask implements Runnable {
    final WeiTuoLoginNonuserXiNan owner;
    final CharSequence title;
    final CharSequence message;

    public ShowAlertTask(WeiTuoLoginNonuserXiNan weiTuoLoginNonuser, CharSequence title, CharSequence message) {
        this.owner = weiTuoLoginNonuser;
        this.title = title;
        this.message = message;
    }

    /**
     * Creates and shows the dialog directly, so this must run on the UI thread.
     */
    public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner
                .getContext());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(
                owner.getContext().getResources()
                        .getString(R.string.button_ok),
                new AlertOkListener2(this));
        alert.create().show();
    }

}
