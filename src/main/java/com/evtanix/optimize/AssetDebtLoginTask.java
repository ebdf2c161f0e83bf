/*
 * Shows the same login-first toast as what 1 in AssetDebtHandler, but as a Runnable, so it can be
 * posted rather than sent as a message.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqAssetDebtQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AssetDebtLoginTask implements Runnable {
    final RzrqAssetDebtQuery query;

    public AssetDebtLoginTask(RzrqAssetDebtQuery query) {
        this.query = query;
    }

    public void run() {
        CustomToast.makeText(query.getContext(),
                query.getContext().getResources().getString(R.string.login_first),
                4000, 1).show();
    }
}
