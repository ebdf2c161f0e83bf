/*
 * Dialog button listener that only dismisses the dialog. The SafetyManagementSzylxx reference is
 * not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.aqgl.SafetyManagementSzylxx;

public class SzylxxDismissClickListener
        implements DialogInterface.OnClickListener {
    final SafetyManagementSzylxx szylxx;

    public SzylxxDismissClickListener(SafetyManagementSzylxx szylxx) {
        this.szylxx = szylxx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
