/*
 * DialogInterface click handler for a KFSJJjjsg page that dismisses the dialog on any button and
 * sends no request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class ConfirmDismissListener2 implements DialogInterface.OnClickListener {
    final KFSJJjjsg page;

    public ConfirmDismissListener2(KFSJJjjsg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
