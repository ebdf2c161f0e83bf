/*
 * On a dialog click, dispatches the request code fixed at construction as a RequestMessage through
 * AppContext.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceYHLCDetail;

public class YhlcDetailOrderListener implements DialogInterface.OnClickListener {
    final int requestCode;
    final FinanceYHLCDetail detail;

    public YhlcDetailOrderListener(FinanceYHLCDetail detail, int requestCode) {
        this.detail = detail;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A request code of 0 sends nothing.
        if (requestCode != 0) {
            RequestMessage packet = new RequestMessage(0, requestCode);
            // Only 2602 carries a parameter, here a RuntimeParam built from 5 and 5019.
            if (2602 == requestCode) {
                packet.setParam(new RuntimeParam(5, 5019));
            }
            AppContext.dispatchEvent(packet);
        }
    }
}
