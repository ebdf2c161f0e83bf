/*
 * View click listener that closes a dialog held together with a RzrqDebtQueryPage.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DismissDialogListener6 implements View.OnClickListener {
    final RzrqDebtQueryPage page;
   
    final Dialog dialog;

    public DismissDialogListener6(RzrqDebtQueryPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the dialog is null the click does nothing, instead of throwing a
        // NullPointerException.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
