/*
 * OK-button listener for the ChedanConfirmDialogTask dialog; it calls
 * HbjjWtChedan.sendChedanRequest for the parent's component and only then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

class ChedanOkListener implements View.OnClickListener {
    final ChedanConfirmDialogTask parent;

    final Dialog dialog;

    ChedanOkListener(ChedanConfirmDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        HbjjWtChedan.sendChedanRequest(parent.chedan);
        dialog.dismiss();
    }
}
