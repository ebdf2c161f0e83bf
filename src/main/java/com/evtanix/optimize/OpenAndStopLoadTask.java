/*
 * Shows fund info on the page using only the first name and the first value. Both arrays must be
 * non-null and must hold at least one element.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopLoadTask implements Runnable {
    final String[] names;
    final String[] values;
    final SxzlXinanOpenAndStop page;

    public OpenAndStopLoadTask(SxzlXinanOpenAndStop page, String[] names, String[] values) {
        this.page = page;
        this.names = names;
        this.values = values;
    }

    public void run() {
        this.page.showFundInfo(this.names[0], this.values[0]);
    }
}
