/*
 * On any button, submits the KFSJJjjsg page's confirm request (FRAME_ID, PAGE_CONFIRM) with the
 * body "reqtype=262144", then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    final KFSJJjjsg page;

    public ConfirmSubmitListener(KFSJJjjsg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppContext.sendRequest(KFSJJjjsg.FRAME_ID, KFSJJjjsg.PAGE_CONFIRM, KFSJJjjsg.getInstanceId(this.page), "reqtype=262144");
        dialog.dismiss();
    }
}
