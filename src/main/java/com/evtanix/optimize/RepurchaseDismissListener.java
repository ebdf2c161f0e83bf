/*
 * Click handler for a KFSJJjjrg page's dialog that dismisses it on any button and sends nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

public class RepurchaseDismissListener implements DialogInterface.OnClickListener {
    final KFSJJjjrg page;

    public RepurchaseDismissListener(KFSJJjjrg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
