/*
 * Message code 7 carrying a QueryResponse hides both the no-record panel and its text, then hands
 * the response to RzrqLiabilities. Anything else is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqLiabilities;

public class LiabilitiesHandler2 extends Handler {
    final RzrqLiabilities owner;

    public LiabilitiesHandler2(RzrqLiabilities owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof QueryResponse) {
                    // Both views are hidden here because LiabilitiesNoRecordRunnable makes both of
                    // them visible.
                    RzrqLiabilities.getNoRecordLayout(owner).setVisibility(View.GONE);
                    RzrqLiabilities.getNoRecordText(owner).setVisibility(View.GONE);
                    RzrqLiabilities.handleQueryResponse(owner, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
