/*
 * Table model for the open-and-stop page; the page is passed on to TableModel and also kept here.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopComponent extends TableModel {
    final SxzlXinanOpenAndStop page;

    public OpenAndStopComponent(SxzlXinanOpenAndStop page) {
        super(page);
        this.page = page;
    }
}
