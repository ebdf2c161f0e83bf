/*
 * Click listener for the history error dialog that closes that dialog, whatever button index
 * arrives.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class HistoryDismissListener implements DialogInterface.OnClickListener {
    final HistoryErrorDialogRunnable owner;

    HistoryDismissListener(HistoryErrorDialogRunnable runnable) {
        owner = runnable;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
