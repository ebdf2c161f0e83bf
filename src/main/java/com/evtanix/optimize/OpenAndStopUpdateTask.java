/*
 * Shows a reserve hint from the first name and the first value. If either array is null it does
 * nothing; non-null arrays must hold at least one element.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopUpdateTask implements Runnable {
    final String[] names;
    final String[] values;
    final SxzlXinanOpenAndStop page;

    public OpenAndStopUpdateTask(SxzlXinanOpenAndStop page, String[] names, String[] values) {
        this.page = page;
        this.names = names;
        this.values = values;
    }

    public void run() {
        if ((this.names != null) && (this.values != null)) {
            this.page.showReserveHint(this.names[0], this.values[0]);
        }
    }
}
