/*
 * DialogInterface click handler for a KFSJJjjsg page that only dismisses the dialog, whatever
 * button index it receives, sending nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

public class ConfirmCancelButtonListener implements DialogInterface.OnClickListener {
    final KFSJJjjsg page;

    public ConfirmCancelButtonListener(KFSJJjjsg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
