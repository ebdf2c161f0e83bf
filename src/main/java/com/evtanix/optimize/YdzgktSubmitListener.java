/*
 * OK-button handler for the YdzgktConfirmDialogTask dialog. It sends a request with two fixed
 * numbers, the owner's account id and the task's detail, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;

class YdzgktSubmitListener implements android.view.View.OnClickListener {

    final YdzgktConfirmDialogTask owner;
    final Dialog dialog;

    YdzgktSubmitListener(YdzgktConfirmDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppContext.sendRequest(3045, 20725, RzrzZrtYdzgkt.getAccountId(owner.owner), owner.detail);
        // Dismissal follows the send, so the dialog stays open until sendRequest returns.
        dialog.dismiss();
    }

}
