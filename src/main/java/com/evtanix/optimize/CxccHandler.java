/*
 * Passes list-query results that reach the page's message queue on to the page's list handling.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.jt.JinTongCXCCPage;

/**
 * Handler for the page; only message code 7 carrying a QueryResponse does anything.
 */
public class CxccHandler extends Handler {
    final JinTongCXCCPage page;

    public CxccHandler(JinTongCXCCPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 7:
                // The instanceof test also rejects a null obj, so a message without a response
                // changes nothing.
                if (message.obj instanceof QueryResponse){
                    JinTongCXCCPage.handleListData(page, (QueryResponse)message.obj);
                }
                break;
        }
    }
}
