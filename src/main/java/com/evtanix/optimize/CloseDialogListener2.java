/*
 * Click listener whose only action is to dismiss the dialog it was constructed with, regardless of
 * the clicked view.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class CloseDialogListener2 implements View.OnClickListener {
    final XtlcRg owner;
    final Dialog dialog;

    public CloseDialogListener2(XtlcRg rg, Dialog dialog) {
        this.owner = rg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
