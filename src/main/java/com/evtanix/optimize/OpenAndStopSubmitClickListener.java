/*
 * Submit listener that builds OpenAndStopParams from the page's first account id, first account
 * type and amount. It wraps them in a RuntimeParam of kind 5 on a request for page 2642,
 * dispatches it through AppContext, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class OpenAndStopSubmitClickListener implements View.OnClickListener {
    final Dialog dialog;
    final SxzlXinanOpenAndStop page;

    public OpenAndStopSubmitClickListener(SxzlXinanOpenAndStop page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Both account arrays must hold at least one element here.
        OpenAndStopParams reqParams = new OpenAndStopParams(this.page, SxzlXinanOpenAndStop.getAccountIds(this.page)[0], SxzlXinanOpenAndStop.getAccountTypes(this.page)[0], SxzlXinanOpenAndStop.getAmount(this.page));
        RequestMessage request = new RequestMessage(0, 2642);
        request.setParam(new RuntimeParam(5, reqParams));
        request.setPageId(2642);
        AppContext.dispatchEvent(request);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
