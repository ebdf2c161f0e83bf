/*
 * Handler bound to the looper of the thread that created it; message code 0 refreshes the username
 * shown on the FirstPageNaviBarQS, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBarQS;

public class NaviBarQSHandler extends Handler {

    final FirstPageNaviBarQS naviBarQS;

    public NaviBarQSHandler(FirstPageNaviBarQS obj) {
        super();
        naviBarQS = obj;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            case 0:
                FirstPageNaviBarQS.refreshUsername(naviBarQS);
                break;

            default:
                break;
        }
    }

}
