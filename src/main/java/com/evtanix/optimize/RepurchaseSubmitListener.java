/*
 * On any button, submits the KFSJJjjrg page's confirm request (FRAME_ID, PAGE_CONFIRM) with the
 * body "reqtype=262144", then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

public class RepurchaseSubmitListener implements DialogInterface.OnClickListener {
    final KFSJJjjrg page;

    public RepurchaseSubmitListener(KFSJJjjrg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppContext.sendRequest(KFSJJjjrg.FRAME_ID, KFSJJjjrg.PAGE_CONFIRM, KFSJJjjrg.getInstanceId(this.page), "reqtype=262144");
        dialog.dismiss();
    }
}
