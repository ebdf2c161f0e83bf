/*
 * Click listener for the redemption page: on click it dismisses the dialog given at construction,
 * and does nothing when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanRedemption;

public class RedemptionDialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final SxzlXinanRedemption page;

    public RedemptionDialogDismissListener(SxzlXinanRedemption page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
