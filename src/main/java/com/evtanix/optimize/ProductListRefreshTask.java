/*
 * Runnable that tells the query's list adapter its data changed, so the list redraws; it does
 * nothing when the adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductListRefreshTask implements Runnable
{
    final YhlcProductInfoQuery query;

    public ProductListRefreshTask(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void run()
    {
        if (query.simpleListAdapter != null)
            query.simpleListAdapter.notifyDataSetChanged();
    }
}
