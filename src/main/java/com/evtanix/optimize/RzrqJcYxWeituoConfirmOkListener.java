/*
 * OK-button listener for the confirm dialog. It sends request code 20393 with an empty body, using
 * the page's frame and instance ids. It then posts empty message 8 to the page's handler and
 * dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;

class RzrqJcYxWeituoConfirmOkListener implements View.OnClickListener {
    final Dialog dialog;
    final RzrqJcYxWeituoConfirmDialog confirmDialog;

    RzrqJcYxWeituoConfirmOkListener(RzrqJcYxWeituoConfirmDialog rzrqJcYxWeituoConfirmDialog, Dialog dialog) {
        this.confirmDialog = rzrqJcYxWeituoConfirmDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppContext.sendRequest(RzrqJcYxWeituo.getFrameId(this.confirmDialog.weituo), 20393, RzrqJcYxWeituo.getInstanceId(this.confirmDialog.weituo), "");
        // sendEmptyMessage only queues message 8, so the page handles it after this click returns.
        RzrqJcYxWeituo.getMessageHandler(this.confirmDialog.weituo).sendEmptyMessage(8);
        this.dialog.dismiss();
    }
}
