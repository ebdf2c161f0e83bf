/*
 * Handles the cancel button of the confirm dialog built by RePurChaseStopConfirmRunnable.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RePurChaseStopCancelListener implements View.OnClickListener {
    final RePurChaseStopConfirmRunnable owner;
    final Dialog dialog;

    RePurChaseStopCancelListener(RePurChaseStopConfirmRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View bt) {
        // Reports false with the runner's index to the page, then closes the dialog.
        owner.page.notifyDialogClick(false, owner.index);
        dialog.dismiss();
    }
}
