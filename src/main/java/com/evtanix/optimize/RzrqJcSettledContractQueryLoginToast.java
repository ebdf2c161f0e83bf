/*
 * Runnable that shows the login_first string resource as a CustomToast on the query's context, so
 * the toast can be posted as a task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcSettledContractQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class RzrqJcSettledContractQueryLoginToast implements Runnable {
    final RzrqJcSettledContractQuery query;

    public RzrqJcSettledContractQueryLoginToast(RzrqJcSettledContractQuery rzrqJcSettledContractQuery) {
        this.query = rzrqJcSettledContractQuery;
    }

    @Override
    public void run() {
        // The duration 4000 and the final argument 1 go to CustomToast as given.
        CustomToast.makeText(
            this.query.getContext(),
            this.query.getContext().getResources().getString(R.string.login_first),
            4000,
            1).show();
    }
}
