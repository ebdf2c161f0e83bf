/*
 * Dialog button handler that closes the dialog and then clears the owner's dialog-showing flag.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

public class RecordDismissListener2 implements DialogInterface.OnClickListener {
    final GuoJinRzrqWeituoRecord owner;

    public RecordDismissListener2(GuoJinRzrqWeituoRecord owner) {
        this.owner = owner;
    }

    /**
     * The flag is reset only after dismiss, so the owner's state matches a dialog that is already
     * closed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GuoJinRzrqWeituoRecord.setDialogShowing(owner, false);
    }
}
