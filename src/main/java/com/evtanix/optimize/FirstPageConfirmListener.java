/*
 * Dialog button handler that turns a confirmation into a RequestMessage dispatched through
 * AppContext, using the request code fixed at construction.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class FirstPageConfirmListener implements DialogInterface.OnClickListener {
    final int requestCode;
    final FirstPageXiNan owner;
    
    public FirstPageConfirmListener(FirstPageXiNan owner, int request) {
        this.owner = owner;
        this.requestCode = request;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A request code of 0 means no request is sent at all.
        if (requestCode != 0) {
            RequestMessage packet = new RequestMessage(0,
                    requestCode);
            // Only request code 2602 carries a parameter, a RuntimeParam built from 5 and 5000.
            if (2602 == requestCode) {
                packet.setParam(new RuntimeParam(
                        5, 5000));
            }

            AppContext.dispatchEvent(packet);
        }
    }
}
