/*
 * Runnable showing the login_first string as a CustomToast with arguments 4000 and 1 in
 * RzrqZrtYyjrListQuery's context, as code 5 of AppointSecuritiesHandler does.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqZrtYyjrListQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginFirstToastTask2 implements Runnable {
    final RzrqZrtYyjrListQuery query;

    public LoginFirstToastTask2(RzrqZrtYyjrListQuery instance) {
        this.query = instance;
    }

    @Override
	public void run() {
        String s = query.getContext().getResources().getString(R.string.login_first);
        CustomToast.makeText(query.getContext(), s, 4000, 1).show();
    }
}
