/*
 * On any button, sends the KFSJJjjsh page's PAGE_RESET request with an empty body, then dismisses
 * the dialog; the request goes out before the dismissal.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class ErrorOkListener implements DialogInterface.OnClickListener {
    final KFSJJjjsh page;

    public ErrorOkListener(KFSJJjjsh page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppContext.sendRequest(KFSJJjjsh.FRAME_ID, KFSJJjjsh.PAGE_RESET, KFSJJjjsh.getInstanceId(this.page), "");
        dialog.dismiss();
    }
}
