/*
 * Click listener for the OK button of the dialog built by AlertMessageTask; any click just
 * dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class AlertOkListener4 implements DialogInterface.OnClickListener {
    final AlertMessageTask task;

    AlertOkListener4(AlertMessageTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
