/*
 * Runnable that, when run, shows the login_first string resource in a CustomToast built from the
 * query's context; the toast is created on whatever thread runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class LoginFirstToast implements Runnable
{
    final YhlcProductInfoQuery query;

    public LoginFirstToast(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void run()
    {
        CustomToast.makeText(query.getContext(), query.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
    }
}
