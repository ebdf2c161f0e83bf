/*
 * OK-button listener for ZjhkConfirmTask.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqZjhk;

class ZjhkConfirmOkListener implements View.OnClickListener {
    final ZjhkConfirmTask owner;
    final Dialog dialog;

    ZjhkConfirmOkListener(ZjhkConfirmTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * Sends the request for the task's functionId with a null payload, then posts what 8 so
     * ZjhkHandler clears the input fields, then closes the dialog.
     */
    public void onClick(View v) {
        AppContext.sendRequest(2604, owner.functionId,
                GuoJinRzrqZjhk.getInstanceId(owner.owner),
                null);
        GuoJinRzrqZjhk.getUiHandler(owner.owner).sendEmptyMessage(8);
        dialog.dismiss();
    }
}
