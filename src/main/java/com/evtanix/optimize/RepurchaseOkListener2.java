/*
 * Sends the confirmed request for RepurchaseConfirmTask2 and then closes its dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqWeituoRecord;

class RepurchaseOkListener2 implements View.OnClickListener {
    final RepurchaseConfirmTask2 owner;
    final Dialog dialog;

    RepurchaseOkListener2(RepurchaseConfirmTask2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Only functionId 1965 sends the owner's request parameters as text; for example,
        // functionId 1966 takes the else branch and sends 2606, 1966 and an empty string.
        if (owner.functionId == 1965) {
            String request = GuoJinRzrqWeituoRecord.getRequestParams(owner.owner).toString();
            AppContext.sendRequest(2604, 1965,
                    GuoJinRzrqWeituoRecord.getInstanceId(owner.owner),
                    request);
        } else {
            AppContext.sendRequest(2606, owner.functionId,
                    GuoJinRzrqWeituoRecord.getInstanceId(owner.owner),
                    "");
        }
        // The dialog closes in both branches, after the request has been sent.
        dialog.dismiss();
    }
}
