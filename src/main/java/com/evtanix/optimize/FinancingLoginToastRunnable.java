/*
 * Shows the login_first string resource as a CustomToast on the owner's context. Because it is a
 * Runnable, it can be posted to a handler or view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FinancingLoginToastRunnable implements Runnable {
    final GuoJinRzrqFinancingMark owner;
    
    public FinancingLoginToastRunnable(GuoJinRzrqFinancingMark owner)
    {
        this.owner = owner;
    }

    public void run() {
        CustomToast.makeText(owner.getContext(),
                owner.getContext().getResources().getString(R.string.login_first),
                4000,
                1).show();
    }
}
