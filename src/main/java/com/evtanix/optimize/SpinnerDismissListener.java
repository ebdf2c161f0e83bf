/*
 * Click handler for a KFSJJjjsh page's dialog that dismisses it on any button and sends no
 * request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class SpinnerDismissListener implements DialogInterface.OnClickListener {
    final KFSJJjjsh page;

    public SpinnerDismissListener(KFSJJjjsh page) {
        this.page = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
