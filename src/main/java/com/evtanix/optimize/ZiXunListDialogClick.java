/*
 * Dialog button listener that dispatches a RequestMessage for its action id through AppContext; an
 * action id of 0 dispatches nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ZiXunListXINan;

public class ZiXunListDialogClick implements DialogInterface.OnClickListener {
    final ZiXunListXINan owner;
    final int actionId;

    public ZiXunListDialogClick(ZiXunListXINan ziXunListXINan, int actionId) {
        this.owner = ziXunListXINan;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (actionId != 0) {
            RequestMessage packet = new RequestMessage(0, actionId);
            int id = 2602;
            // Only action 2602 gets the extra RuntimeParam built from 5 and 5024.
            if (id == actionId) {
                packet.setParam(new RuntimeParam(5,
                        Integer.valueOf(5024)));
            }

            AppContext.dispatchEvent(packet);
        }
    }
}
