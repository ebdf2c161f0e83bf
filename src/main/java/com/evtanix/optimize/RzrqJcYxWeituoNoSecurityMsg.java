/*
 * Runnable that shows the no_security_return string resource in the RzrqJcYxWeituo page's message
 * dialog, passing 0 as the first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcYxWeituo;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcYxWeituoNoSecurityMsg implements Runnable {
    final RzrqJcYxWeituo weituo;

    public RzrqJcYxWeituoNoSecurityMsg(RzrqJcYxWeituo rzrqJcYxWeituo) {
        this.weituo = rzrqJcYxWeituo;
    }

    @Override
    public void run() {
        this.weituo.showMsgDialog(0, this.weituo.getResources().getString(R.string.no_security_return));
    }
}
