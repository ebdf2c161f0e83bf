/*
 * Runnable posted when a dialog is dismissed. It shows the content view, hides the loading view,
 * and sets the application's session key to null.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;
import com.evtanix.plat.android.HexinApplication;

class SzylxxRefreshTask
        implements Runnable {
    final SzylxxDismissListener listener;

    SzylxxRefreshTask(SzylxxDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SafetyManagementSzylxx.getContentView(this.listener.szylxx).setVisibility(View.VISIBLE);
        SafetyManagementSzylxx.getLoadingView(this.listener.szylxx).setVisibility(View.GONE);
        ((HexinApplication) this.listener.szylxx.getContext().getApplicationContext()).setSessionKey(null);
        // The new request is issued only after the session key has been cleared.
        this.listener.szylxx.request();
    }
}
