/*
 * Shows the login_first string as a CustomToast in the mark's context, passing 4000 and 1 to
 * makeText unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;
import com.evtanix.plat.android.YintaiSecurity.R;

public class MarkLoginToastTask implements Runnable {
    final RzrqFinancingMark mark;

    public MarkLoginToastTask(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void run() {
        CustomToast.makeText(mark.getContext(), mark.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
    }
}
