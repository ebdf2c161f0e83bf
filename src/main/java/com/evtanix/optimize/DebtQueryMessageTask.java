/*
 * Shows the page's error message in its message dialog, with 0 as the first argument; the message
 * is read when the task runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryMessageTask implements Runnable {
    final RzrqDebtQueryPage page;

    public DebtQueryMessageTask(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(0, RzrqDebtQueryPage.getErrorMessage(page));
    }
}
