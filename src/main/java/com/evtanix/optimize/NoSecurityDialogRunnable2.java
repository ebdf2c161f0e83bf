/*
 * Opens the owner's message dialog, with 0 as the first argument, and shows the no_security_return
 * string from the owner's resources.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoSecurityDialogRunnable2 implements Runnable {

    final GuoJinRzrqFinancingMark owner;

    public NoSecurityDialogRunnable2(GuoJinRzrqFinancingMark owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showMsgDialog(0, owner.getResources()
                .getString(R.string.no_security_return));
    }
}
