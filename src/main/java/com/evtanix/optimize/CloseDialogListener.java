/*
 * Dialog button listener whose click just dismisses the dialog; the page reference is kept but not
 * used.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    final JDZKhfwXiNan page;

    public CloseDialogListener(JDZKhfwXiNan page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
