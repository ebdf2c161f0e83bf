/*
 * Positive-button handler for the notice dialog from ReviseNoticeDialogTask; clicking it only
 * dismisses the dialog that was clicked.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * 控制对话框消失
 *
 */
class DismissDialogListener10 implements DialogInterface.OnClickListener {
    final ReviseNoticeDialogTask task;
    DismissDialogListener10(ReviseNoticeDialogTask t) {
        task = t;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
