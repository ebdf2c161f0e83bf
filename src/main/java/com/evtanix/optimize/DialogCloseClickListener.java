/*
 * Click listener that closes a dialog: on click it dismisses the dialog passed at construction,
 * and a null dialog makes the click a no-op.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanOpenAndStop;

public class DialogCloseClickListener
        implements View.OnClickListener {
    final Dialog dialog;
    final SxzlXinanOpenAndStop page;

    public DialogCloseClickListener(SxzlXinanOpenAndStop page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
