/*
 * Click listener that closes the dialog it was built with; a null dialog makes the click do
 * nothing. The redemption reference is stored but not read here.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanRedemption;

public class DismissDialogClick implements View.OnClickListener {

    final SxzlXinanRedemption redemption;
    final Dialog dialog;

    public DismissDialogClick(SxzlXinanRedemption redemption, Dialog dialog) {
        this.redemption = redemption;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
