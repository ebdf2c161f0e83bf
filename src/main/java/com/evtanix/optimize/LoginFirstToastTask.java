/*
 * Shows the login_first string as a CustomToast in the debt query page's context, passing 4000 and
 * 1 to makeText unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginFirstToastTask implements Runnable {
    final RzrqDebtQueryPage page;

    public LoginFirstToastTask(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        CustomToast.makeText(page.getContext(),
                page.getContext().getResources().getString(R.string.login_first), 4000, 1).
                show();
    }
}
