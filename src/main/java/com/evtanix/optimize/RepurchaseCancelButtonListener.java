/*
 * Click handler for a KFSJJjjrg page's dialog that dismisses it on any button and sends no
 * request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

public class RepurchaseCancelButtonListener implements DialogInterface.OnClickListener {
    final KFSJJjjrg page;

    public RepurchaseCancelButtonListener(KFSJJjjrg page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
