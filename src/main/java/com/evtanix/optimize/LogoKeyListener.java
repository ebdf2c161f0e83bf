/*
 * Swallows the search key for a logo-activity dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evtanix.plat.android.AndroidLogoActivity;

public class LogoKeyListener implements DialogInterface.OnKeyListener {
    final AndroidLogoActivity activity;

    public LogoKeyListener(AndroidLogoActivity act) {
        activity = act;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 84 is KeyEvent.KEYCODE_SEARCH; every other key returns false and gets the default
        // handling.
        return i == 84;
    }
}
