/*
 * Handler bound to an XNJDZList whose handleMessage ignores every message code, so it does work
 * only through posted runnables.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.XNJDZList;

public class XNJDZListHandler extends Handler {
    final XNJDZList list;

    public XNJDZListHandler(XNJDZList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

}
