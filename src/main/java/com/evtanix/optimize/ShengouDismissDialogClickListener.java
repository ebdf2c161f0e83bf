/*
 * Dialog button listener that only dismisses the dialog. It keeps a XinguShengou reference that
 * onClick does not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.XinguShengou;

public class ShengouDismissDialogClickListener
        implements DialogInterface.OnClickListener {
    final XinguShengou shengou;

    public ShengouDismissDialogClickListener(XinguShengou shengou) {
        this.shengou = shengou;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
