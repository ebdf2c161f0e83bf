/*
 * Runnable that loads the no_security_return string and shows it through the list query's
 * showMsgDialog with first argument 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoSecurityMsgTask implements Runnable{
    final RzrqZrtYyjrListQuery query;

    public NoSecurityMsgTask(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
	public void run() {
        String s = query.getResources().getString(R.string.no_security_return);
        query.showMsgDialog(0, s);
    }
}
