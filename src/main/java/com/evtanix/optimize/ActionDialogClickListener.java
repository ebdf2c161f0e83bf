/*
 * Click handler for a dialog button that, depending on the action type it was built with, sends
 * one of two requests tied to the transform page's instance id and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqYzzzTransform;

public class ActionDialogClickListener implements View.OnClickListener {
    final RzrqYzzzTransform transform;
    final int actionType;
    final Dialog dialog;

    public ActionDialogClickListener(RzrqYzzzTransform transform, int actionType, Dialog dialog) {
        this.transform = transform;
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only 3014 and 3015 send a request, each with its own request code and an empty payload;
        // any other type just closes the dialog.
        if (this.actionType == 3014) {
            AppContext.sendRequest(RzrqYzzzTransform.FRAME_ID, 1997, RzrqYzzzTransform.getInstanceId(this.transform), "");
        } else if (this.actionType == 3015) {
            AppContext.sendRequest(RzrqYzzzTransform.FRAME_ID, 1999, RzrqYzzzTransform.getInstanceId(this.transform), "");
        }
        this.dialog.dismiss();
    }
}
