/*
 * Handles the OK button of RePurchaseListConfirmRunnable's dialog by telling each registered
 * RePurchaseCallback of the list, then closing the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurchaseList;

import java.util.Iterator;

class RePurchaseListOkListener implements View.OnClickListener {
    final RePurchaseListConfirmRunnable owner;
    final Dialog dialog;

    RePurchaseListOkListener(RePurchaseListConfirmRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View bt) {
        // A null or empty callback collection skips notification, yet the dialog is still
        // dismissed.
        if ((RePurchaseList.getCallbacks(owner.list) != null) && (RePurchaseList.getCallbacks(owner.list).size() > 0)) {
            Iterator iterator = RePurchaseList.getCallbacks(owner.list).iterator();
            while (iterator.hasNext()) {
                RePurchaseCallback tmp = (RePurchaseCallback) iterator.next();
                // Callbacks run in iterator order, each with true and the runner's index.
                tmp.notifyDialogClick(true, owner.index);
            }
        }
        dialog.dismiss();
    }
}
