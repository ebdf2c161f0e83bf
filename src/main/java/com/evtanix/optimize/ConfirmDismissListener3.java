/*
 * Click listener that runs XtlcRg.checkSubscribe for its owner and then dismisses the dialog; the
 * check is made while the dialog is still showing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class ConfirmDismissListener3 implements View.OnClickListener {
    final XtlcRg owner;
    final Dialog dialog;

    public ConfirmDismissListener3(XtlcRg rg, Dialog dialog) {
        this.owner = rg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        XtlcRg.checkSubscribe(this.owner);
        this.dialog.dismiss();
    }
}
