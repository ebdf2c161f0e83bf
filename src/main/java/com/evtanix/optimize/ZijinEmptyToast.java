/*
 * Runnable that shows a toast with a fixed text in the query's context. It passes 4000 as the
 * duration argument.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinEmptyToast
        implements Runnable {
    final ZijinDetailQuery query;

    public ZijinEmptyToast(ZijinDetailQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        Toast.makeText(this.query.getContext(), "没有资金信息", 4000).show();
    }
}
