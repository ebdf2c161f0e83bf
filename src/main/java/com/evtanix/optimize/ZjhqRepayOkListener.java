package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;

/**
 * Sends the submit request, then asks the handler to clear inputs with message 8.
 */
class ZjhqRepayOkListener implements View.OnClickListener {

    final RepurchaseConfirmDialogTask owner;
    final Dialog dialog;

    ZjhqRepayOkListener(RepurchaseConfirmDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppContext.sendRequest(3142, RzrqZxZjhq.getAccountType(),
                RzrqZxZjhq.getMarketCode(owner.owner), "reqctrl=2028");
        // Input clearing runs on the handler thread after the request is sent.
        RzrqZxZjhq.getMessageHandler(owner.owner).sendEmptyMessage(8);
        dialog.dismiss();
    }

}
