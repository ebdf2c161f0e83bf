/*
 * OK button listener for the repurchase confirm dialog. For frame ids 3122 and 3124 it sends a
 * keydown=ok request carrying the query's frame, page and instance ids, then dismisses the dialog
 * in every case.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;

class RepurchaseOkListener3 implements View.OnClickListener {
    final RepurchaseConfirmTask3 task;
    final Dialog dialog;

    RepurchaseOkListener3(RepurchaseConfirmTask3 confirmTask, Dialog dialog) {
        this.task = confirmTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any other frame id only closes the dialog, with no request sent.
        if ((RzrqZrtYyjrListQuery.getFrameId(task.query) == 3122) || (RzrqZrtYyjrListQuery.getFrameId(task.query) == 3124)) {
            AppContext.sendRequest(RzrqZrtYyjrListQuery.getFrameId(task.query), RzrqZrtYyjrListQuery.getPageId(task.query), task.query.getInstanceId(), "reqtype=196608\nkeydown=ok");
        }
        dialog.dismiss();
    }
}
