/*
 * Click handler that calls requestRefresh only when ZijinDetailQuery.checkDates returns true.
 * Otherwise the click does nothing here.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ZijinDetailQuery;

public class ZijinRefreshClickListener
        implements android.view.View.OnClickListener {
    final ZijinDetailQuery query;

    public ZijinRefreshClickListener(ZijinDetailQuery query) {
        this.query = query;
    }

    @Override
    public void onClick(View v) {
        if (ZijinDetailQuery.checkDates(this.query))
            this.query.requestRefresh();
    }
}
