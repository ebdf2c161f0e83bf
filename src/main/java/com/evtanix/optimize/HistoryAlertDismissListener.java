/*
 * Click listener that only closes the dialog it is attached to, whatever button index arrives.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class HistoryAlertDismissListener implements DialogInterface.OnClickListener {
    final HistoryAlertRunnable owner;

    HistoryAlertDismissListener(HistoryAlertRunnable owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
