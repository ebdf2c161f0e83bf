/*
 * Handles query results for RzrqJiaogedan. Message code 7 carrying a QueryResponse hides the
 * no-record panel, then passes the response on; any other code or payload type is dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

public class JiaogedanHandler extends Handler {
    final RzrqJiaogedan owner;

    public JiaogedanHandler(RzrqJiaogedan owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof QueryResponse) {
                    // Clears a notice left by JiaogedanNoRecordRunnable.
                    RzrqJiaogedan.getNoRecordLayout(owner).setVisibility(View.GONE);
                    RzrqJiaogedan.handleQueryResponse(owner, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
