/*
 * Shows the no_security_return string in the debt query page's message dialog, with 0 as the
 * dialog's first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoSecurityMessageTask implements Runnable {
    final RzrqDebtQueryPage page;

    public NoSecurityMessageTask(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(0, page.getResources().getString(R.string.no_security_return));
    }
}
