/*
 * Handler that acts only on messages whose what is 7. A QueryResponse in obj goes to
 * PePurChaseLiuShui.showQueryResult. Other what values, and 7 with any other obj, are dropped
 * without effect.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.PePurChaseLiuShui;

public class PePurChaseLiuShuiMessageHandler
        extends Handler {
    final PePurChaseLiuShui shui;

    public PePurChaseLiuShuiMessageHandler(PePurChaseLiuShui shui) {
        this.shui = shui;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof QueryResponse) {
                    PePurChaseLiuShui.showQueryResult(this.shui, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
