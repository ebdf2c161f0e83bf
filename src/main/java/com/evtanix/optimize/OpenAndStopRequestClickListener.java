/*
 * Confirm-button listener that sends one of three requests, chosen by page mode, then dismisses
 * the dialog. If a reserve is required outside modify mode, it sends 3022/20225 with the request
 * text. In modify mode it sends 3024/20228 with the modify text. Otherwise it sends 3025/20230
 * with the request text.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopRequestClickListener
        implements View.OnClickListener {
    final Dialog dialog;
    final SxzlXinanOpenAndStop page;

    public OpenAndStopRequestClickListener(SxzlXinanOpenAndStop page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if ((SxzlXinanOpenAndStop.isReserveRequired(this.page)) && (!SxzlXinanOpenAndStop.isModifyMode(this.page))) {
            AppContext.sendRequest(3022, 20225, SxzlXinanOpenAndStop.requestIdOf(this.page), this.page.getRequsetText());
        } else if (SxzlXinanOpenAndStop.isModifyMode(this.page)) {
            AppContext.sendRequest(3024, 20228, SxzlXinanOpenAndStop.requestIdOf(this.page), this.page.getModifyRequsetText());
        } else {
            AppContext.sendRequest(3025, 20230, SxzlXinanOpenAndStop.requestIdOf(this.page), this.page.getRequsetText());
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
