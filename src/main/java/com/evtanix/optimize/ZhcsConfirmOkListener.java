package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.jt.JinTongZHCSPage;

/**
 * OK-button listener for the settings confirmation dialog: it sends one request, using the confirm
 * instance id of the dialog owner's page, and then closes the dialog.
 */
class ZhcsConfirmOkListener implements View.OnClickListener {
    final ZhcsConfirmDialogRunnable owner;
    final Dialog dialog;

    ZhcsConfirmOkListener(ZhcsConfirmDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Frame and page ids are given as literals here; the body names one control with an empty
        // value and separates lines with \r\n.
        AppContext.sendRequest(
                3216
                , 21735
                , JinTongZHCSPage.getConfirmInstanceId(owner.page),
                "ctrlcount=1\r\nctrlid_0=2102\r\nctrlvalue_0=");
        // Closed only after sendRequest returns, so an exception from it leaves the dialog open.
        dialog.dismiss();
    }
}
