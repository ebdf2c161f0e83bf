/*
 * Opens the owner's message dialog with the no_security_return string resource, read from the
 * owner's resources when run rather than when built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.YintaiSecurity.R;

public class NoSecurityDialogRunnable implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    public NoSecurityDialogRunnable(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }
    public void run() {
        owner.showMsgDialog(0, owner.getResources().
                getString(R.string.no_security_return));
    }
}
