/*
 * Confirm handler for a transfer dialog that sends a request only when the page's transfer mode is
 * 2, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class TransferConfirmClickListener implements View.OnClickListener {
    final RzrqYzzzTransform transform;
    final Dialog dialog;

    public TransferConfirmClickListener(RzrqYzzzTransform transform, Dialog dialog) {
        this.transform = transform;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // In any other mode the click only dismisses; the request carries the page's instance id
        // and an empty payload.
        if (this.dialog != null && RzrqYzzzTransform.getTransferMode(this.transform) == 2) {
            AppContext.sendRequest(RzrqYzzzTransform.FRAME_ID, 1998, RzrqYzzzTransform.getInstanceId(this.transform), "");
        }
        this.dialog.dismiss();
    }
}
