/*
 * On any button of its dialog, sends a request through AppContext whose content depends on the
 * QueryRight checkbox, then dismisses the dialog. When the box is checked, it sends 1983 with a
 * reqctrl line followed by the control lines. When it is unchecked, it sends 1993 with the control
 * lines only.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class QueryRightClickListener implements DialogInterface.OnClickListener{

    final GuoJinRzrqTransaction transaction;
     
    public QueryRightClickListener(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (GuoJinRzrqTransaction.getQueryRightCheckBox(transaction).isChecked()) {
            // The payload is key=value lines, each ending in a newline.
            AppContext.sendRequest(GuoJinRzrqTransaction.FRAME_ID, 1983, GuoJinRzrqTransaction.getInstanceId(transaction), "reqctrl=5122\n" +
                    "ctrlcount=1\n" +
                    "ctrlid_0=387\n" +
                    "ctrlvalue_0=flag*QueryRight\n");
        } else {
            AppContext.sendRequest(GuoJinRzrqTransaction.FRAME_ID, 1993, GuoJinRzrqTransaction.getInstanceId(transaction), "ctrlcount=1\n" +
                    "ctrlid_0=387\n" +
                    "ctrlvalue_0=flag*QueryRight\n");
        }
        dialog.dismiss();
    }
}
