/*
 * Dialog button listener that only dismisses the dialog it was clicked in. Neither the stored
 * query nor the button index is read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;

public class RzrqJcSettledContractQueryDismissListener implements DialogInterface.OnClickListener {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryDismissListener(RzrqJcSettledContractQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
