/*
 * Handler bound to a RzrqDebtQueryPage, in which every message falls to the default branch and
 * returns without doing anything.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryHandler extends Handler {
    final RzrqDebtQueryPage page;

    private DebtQueryHandler(RzrqDebtQueryPage page) {
        this.page = page;
    }
    public DebtQueryHandler(RzrqDebtQueryPage page, Runnable callback)
    {
        this(page);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }
}
