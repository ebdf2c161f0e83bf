/*
 * Confirm click for the redemption dialog. It sends the owner's request id and request text
 * through AppContext.sendRequest with fixed codes, then closes the dialog if one was given.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.SxzlXinanRedemption;

public class RedemptionDialogClick implements View.OnClickListener {

    final SxzlXinanRedemption redemption;
    final Dialog dialog;

    public RedemptionDialogClick(SxzlXinanRedemption redemption, Dialog dialog) {
        this.redemption = redemption;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppContext.sendRequest(3026, 20232, SxzlXinanRedemption.requestIdOf(redemption), redemption.getRequsetText());
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
