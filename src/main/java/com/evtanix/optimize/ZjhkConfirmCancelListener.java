/*
 * Cancel-button listener for the dialog built by ZjhkConfirmTask; it only dismisses that dialog,
 * so no request is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ZjhkConfirmCancelListener implements View.OnClickListener {
    final ZjhkConfirmTask owner;
    final Dialog dialog;

    ZjhkConfirmCancelListener(ZjhkConfirmTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
