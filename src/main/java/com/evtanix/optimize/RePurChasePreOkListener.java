/*
 * Handles the OK button of the dialog from RePurChasePreConfirmRunnable.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RePurChasePreOkListener implements View.OnClickListener {
    final RePurChasePreConfirmRunnable owner;
    final Dialog dialog;

    RePurChasePreOkListener(RePurChasePreConfirmRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View bt) {
        // Reports true with the runner's index to the page before dismissing the dialog.
        owner.page.notifyDialogClick(true, owner.index);
        dialog.dismiss();
    }
}
