/*
 * Runnable that shows the owner's message dialog with the no_security_return string, so the call
 * can be posted to run later.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZxZjhq;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 无证券内容对话框
 */
public class ZjhqNoSecurityDialogTask implements Runnable {

    final RzrqZxZjhq owner;

    public ZjhqNoSecurityDialogTask(RzrqZxZjhq owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showMsgDialog(0, owner.getResources().getString(R.string.no_security_return));
    }

}
