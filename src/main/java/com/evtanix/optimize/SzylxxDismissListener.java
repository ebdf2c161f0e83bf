/*
 * When a dialog closes, this listener posts a SzylxxRefreshTask through the szylxx component. The
 * refresh then runs as a later queued step, not inside the dismiss callback.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;

public class SzylxxDismissListener
        implements DialogInterface.OnDismissListener {
    final SafetyManagementSzylxx szylxx;

    public SzylxxDismissListener(SafetyManagementSzylxx szylxx) {
        this.szylxx = szylxx;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.szylxx.post(new SzylxxRefreshTask(this));
    }
}
