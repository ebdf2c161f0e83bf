/*
 * Handler bound to the looper of the thread that created it; message code 0 refreshes the username
 * shown on the FirstPageNaviBar, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBar;

public class NaviBarHandler2 extends Handler {

    final FirstPageNaviBar naviBar;

    public NaviBarHandler2(FirstPageNaviBar obj) {
        super();
        naviBar = obj;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            case 0:
                FirstPageNaviBar.refreshUsername(naviBar);
                break;

            default:
                break;
        }
    }

}
