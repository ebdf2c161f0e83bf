/*
 * Turns messages sent to a RzrqAssetDebtQuery screen into UI work: what 1 shows the login-first
 * toast, and what 2 hands a QueryResponse to RzrqAssetDebtQuery.handleListData. Any other what
 * value is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqAssetDebtQuery;
import com.evtanix.plat.android.YintaiSecurity.R;

public class AssetDebtHandler extends Handler {
    final RzrqAssetDebtQuery query;

    private AssetDebtHandler(RzrqAssetDebtQuery query) {
        this.query = query;
    }

    public AssetDebtHandler(RzrqAssetDebtQuery query, AssetDebtLoginTask task) {
        this(query);
    }

    /**
     * Runs on the thread whose Looper the handler was created on, because the no-argument Handler
     * constructor binds to the current thread's Looper, so both branches may touch views.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CustomToast.makeText(query.getContext(),
                        query.getContext().getResources().getString(R.string.login_first),
                        4000, 1).show();
                break;
            case 2:
                // For what 2, obj must hold a QueryResponse, or the cast throws.
                RzrqAssetDebtQuery.handleListData(query, (QueryResponse) msg.obj);
                break;
        }
    }
}
