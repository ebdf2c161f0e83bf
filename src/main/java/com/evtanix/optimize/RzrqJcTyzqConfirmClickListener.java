/*
 * Confirm-button listener for an RzrqJcTyzq page. It sends the page's request text through
 * AppContext.sendRequest with code 20397 and the page's frame and instance ids, then closes the
 * dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcTyzq;

public class RzrqJcTyzqConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RzrqJcTyzq tyzq;

    public RzrqJcTyzqConfirmClickListener(RzrqJcTyzq rzrqJcTyzq, Dialog dialog) {
        this.tyzq = rzrqJcTyzq;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppContext.sendRequest(
            RzrqJcTyzq.FRAME_ID,
            20397,
            RzrqJcTyzq.getInstanceId(this.tyzq),
            this.tyzq.getRequestText());
        // Dismissal comes after the send, so the request goes out even when the dialog is null.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
