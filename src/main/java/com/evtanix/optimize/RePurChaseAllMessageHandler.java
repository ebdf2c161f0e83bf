/*
 * Handler that acts only on messages whose what is 7. A QueryResponse in obj goes to
 * RePurChaseAllPage.showQueryResult. Other what values, and 7 with any other obj, are dropped
 * without effect.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseAllPage;

public class RePurChaseAllMessageHandler
        extends Handler {
    final RePurChaseAllPage page;

    public RePurChaseAllMessageHandler(RePurChaseAllPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof QueryResponse) {
                    RePurChaseAllPage.showQueryResult(this.page, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
