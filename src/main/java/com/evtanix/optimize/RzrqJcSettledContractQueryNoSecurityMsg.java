/*
 * Runnable that shows the no_security_return string resource in the query's message dialog, using
 * 0 as the first argument to showMsgDialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcSettledContractQueryNoSecurityMsg implements Runnable {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryNoSecurityMsg(RzrqJcSettledContractQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        this.query.showMsgDialog(0, this.query.getResources().getString(R.string.no_security_return));
    }
}
