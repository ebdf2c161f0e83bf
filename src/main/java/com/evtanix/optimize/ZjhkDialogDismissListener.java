/*
 * Dialog button listener for GuoJinRzrqZjhk that only dismisses the dialog whose button was
 * clicked, whichever button it was.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkDialogDismissListener implements DialogInterface.OnClickListener {
    final GuoJinRzrqZjhk owner;

    public ZjhkDialogDismissListener(GuoJinRzrqZjhk owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
