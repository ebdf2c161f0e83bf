/*
 * On message code 1, sets the owner's title text. GZ_TITLES is used when the stored is_gzzq
 * setting equals 1; TITLES is used otherwise, including when the setting is absent and defaults to
 * 0.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqQueryPageNavi;

public class QueryPageNaviHandler extends Handler {
    final RzrqQueryPageNavi owner;

    public QueryPageNaviHandler(RzrqQueryPageNavi owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The page index must lie within whichever array is chosen, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                if (AppContext.getConfigStore().getInt("is_gzzq", 0) == 1) {
                    RzrqQueryPageNavi.getTitleView(owner)
                            .setText(RzrqQueryPageNavi.GZ_TITLES[RzrqQueryPageNavi.getPageIndex(owner)]);
                } else {
                    RzrqQueryPageNavi.getTitleView(owner)
                            .setText(RzrqQueryPageNavi.TITLES[RzrqQueryPageNavi.getPageIndex(owner)]);
                }
                break;
        }
    }
}
