/*
 * Click listener that asks its owner for product info and then dismisses the dialog, so the
 * request is issued before the dialog closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class SecondStepDialogListener implements View.OnClickListener {
    final XtlcRg owner;
    final Dialog dialog;

    public SecondStepDialogListener(XtlcRg rg, Dialog dialog) {
        this.owner = rg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestProductInfo();
        this.dialog.dismiss();
    }
}
