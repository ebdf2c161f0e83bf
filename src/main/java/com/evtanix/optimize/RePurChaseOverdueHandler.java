/*
 * Routes what 5 messages carrying a QueryResponse to RePurChaseOverduePage.handleListData and
 * ignores every other message.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;

public class RePurChaseOverdueHandler extends Handler {
    final RePurChaseOverduePage page;

    public RePurChaseOverdueHandler(RePurChaseOverduePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // The type check lets a what 5 message with any other obj pass without a
                // ClassCastException.
                if (msg.obj instanceof QueryResponse) {
                    RePurChaseOverduePage.handleListData(page, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
