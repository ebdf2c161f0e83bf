/*
 * Click listener that makes its owner refresh its data and then dismisses the dialog, so the
 * refresh starts before the dialog closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRg;

public class ThirdStepDialogListener implements View.OnClickListener {
    final XtlcRg owner;
    final Dialog dialog;

    public ThirdStepDialogListener(XtlcRg rg, Dialog dialog) {
        this.owner = rg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.refreshData();
        this.dialog.dismiss();
    }
}
