/*
 * Reacts to a result dialog for a KFSJJjjsh page by the code it was built with: 3093 dismisses and
 * dispatches RequestMessage(0, 3008); any other nonzero code posts ResultDelayTask to the page and
 * dismisses; 0 does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

public class ResultClickListener implements DialogInterface.OnClickListener {
    final int code;
    final KFSJJjjsh page;

    public ResultClickListener(KFSJJjjsh page, int code) {
        this.page = page;
        this.code = code;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.code == 3093) {
            dialog.dismiss();
            AppContext.dispatchEvent(new RequestMessage(0, 3008));
        } else if (this.code != 0) {
            this.page.post(new ResultDelayTask(this));
            dialog.dismiss();
        }
    }
}
