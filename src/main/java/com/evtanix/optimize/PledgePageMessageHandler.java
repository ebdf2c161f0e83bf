/*
 * Handler that acts only on messages whose what is 7. A QueryResponse in obj goes to
 * PledgePage.showQueryResult. Every other message is dropped without effect.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.PledgePage;

public class PledgePageMessageHandler
        extends Handler {
    final PledgePage page;

    public PledgePageMessageHandler(PledgePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof QueryResponse) {
                    PledgePage.showQueryResult(this.page, (QueryResponse) msg.obj);
                }
                break;
        }
    }
}
