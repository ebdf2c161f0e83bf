/*
 * Runnable that shows the login_first string resource in a CustomToast built on the query page's
 * context. It passes 4000 and 1 as the last two arguments.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzGPGPQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 要求先登录通知.
 *
 */
public class LoginRequiredToastTask implements Runnable {

    final zxgzGPGPQuery query;

    public LoginRequiredToastTask(zxgzGPGPQuery c) {
        query = c;
    }

    @Override
    public void run() {
        CustomToast.makeText(
                query.getContext(),
                query.getContext().getResources().getString(R.string.login_first),
                4000,
                1).show();
    }

}
