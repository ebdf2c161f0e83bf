/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else; its page field
 * goes unused here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final JDZFxntyksqXiNan page;

    public DismissDialogListener2(JDZFxntyksqXiNan page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
