/*
 * Handles messages for a RzrzZrtYdzgkt screen on the thread whose Looper was current when it was
 * created: what 1 passes a QueryResponse to showListData, what 2 shows the login_first prompt as a
 * CustomToast, and any other what is ignored.
 */
package com.evtanix.optimize;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrzZrtYdzgkt;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ZrtYdzgHandler extends Handler {
    final RzrzZrtYdzgkt owner;

    public ZrtYdzgHandler(RzrzZrtYdzgkt owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A message whose obj is not a QueryResponse is dropped without effect.
                if(msg.obj instanceof QueryResponse){
                    RzrzZrtYdzgkt.showListData(owner, (QueryResponse) msg.obj);
                }
                break;
            // Case 2 builds the same login_first toast as case 5 of TransactionMessageHandler2,
            // with the same arguments, using the owner's context for both the string and the
            // toast.
            case 2:
                Resources resources = owner.getContext().getResources();
                String tipText = resources.getString(R.string.login_first);
                CustomToast
                        .makeText(owner.getContext(), tipText,
                                4000,
                                1)
                        .show();
                break;
            default:
                break;
        }
    }
}
