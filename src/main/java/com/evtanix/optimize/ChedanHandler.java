/*
 * Routes messages for an HbjjWtChedan. what 1 passes a QueryResponse payload to
 * HbjjWtChedan.handleQueryResponse. what 3 shows the login_first string through CustomToast with
 * arguments 4000 and 1. Every other what value is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ChedanHandler extends Handler {

    final HbjjWtChedan chedan;

    public ChedanHandler(HbjjWtChedan chedan) {
        this.chedan = chedan;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A what 1 message whose obj is not a QueryResponse is dropped without notice.
                if (msg.obj instanceof QueryResponse) {
                    QueryResponse resp = (QueryResponse) msg.obj;
                    HbjjWtChedan.handleQueryResponse(chedan, resp);
                }
                break;
            case 3:
                CustomToast.makeText(
                        chedan.getContext(),
                        chedan.getContext().getResources()
                                .getString(R.string.login_first),
                        4000, 1).show();
                break;
        }
    }
}
