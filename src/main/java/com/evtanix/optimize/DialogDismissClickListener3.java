/*
 * On click, dismisses the dialog given at construction if there is one; with a null dialog the
 * click has no effect at all.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class DialogDismissClickListener3 implements View.OnClickListener {
    final Dialog dialog;
    final SxzlXinanOpenAndStop page;

    public DialogDismissClickListener3(SxzlXinanOpenAndStop page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
