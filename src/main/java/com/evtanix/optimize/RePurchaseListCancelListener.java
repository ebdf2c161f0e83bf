/*
 * Handles the cancel button of RePurchaseListConfirmRunnable's dialog by telling every registered
 * RePurchaseCallback of the list, then closing the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurchaseList;

import java.util.Iterator;

class RePurchaseListCancelListener implements View.OnClickListener {
    final RePurchaseListConfirmRunnable owner;
    final Dialog dialog;

    RePurchaseListCancelListener(RePurchaseListConfirmRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no callback collection or an empty one, no callback runs but the dialog still
        // closes.
        if ((RePurchaseList.getCallbacks(owner.list) != null) && (RePurchaseList.getCallbacks(owner.list).size() > 0)) {
            Iterator iterator = RePurchaseList.getCallbacks(owner.list).iterator();
            while (iterator.hasNext()) {
                RePurchaseCallback callback = (RePurchaseCallback) iterator.next();
                // Each callback gets false and the runner's index.
                callback.notifyDialogClick(false, owner.index);
            }
        }
        dialog.dismiss();
    }
}
