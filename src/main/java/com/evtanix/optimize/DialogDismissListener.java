/*
 * On any dismissal of the TableDialogTask dialog, by the button or otherwise, dispatches
 * RequestMessage (1, 2236) through AppContext, carrying the table's goto parameter.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.hangqing.HangQingJieDuanTJTable;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TableDialogTask owner;

    DialogDismissListener(TableDialogTask outer) {
        this.owner = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RequestMessage request = new RequestMessage(1, 2236);
        request.setParam(HangQingJieDuanTJTable.getGotoParam(this.owner.table));
        AppContext.dispatchEvent(request);
    }
}
