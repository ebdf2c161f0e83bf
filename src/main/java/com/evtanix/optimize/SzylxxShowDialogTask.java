/*
 * Runnable that holds a resource id, a title and a message, and passes them to the component's
 * showDialog when run. This lets the dialog be shown from a posted task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;

public class SzylxxShowDialogTask
        implements Runnable {
    final SafetyManagementSzylxx szylxx;
    final int resId;
    final String title;
    final String message;

    public SzylxxShowDialogTask(SafetyManagementSzylxx szylxx, int resId, String title, String message) {
        this.szylxx = szylxx;
        this.resId = resId;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        this.szylxx.showDialog(this.resId, this.title, this.message);
    }
}
