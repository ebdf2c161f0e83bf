/*
 * When the message dialog from ShowMessageDialogTask2 is dismissed, passes 2611 and the host
 * component's request id to AppContext's trade request through recordPair.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

class DialogDismissListener9 implements DialogInterface.OnDismissListener {

    final ShowMessageDialogTask2 task;

    DialogDismissListener9(ShowMessageDialogTask2 task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppContext.getTradeRequest().recordPair(2611,
                WeituoHistoryWeituoQueryCommon.getRequestId(task.host));
    }
}
