/*
 * Runnable that shows the query's stored error message as a plain Toast in the query's context,
 * reading the message when it runs rather than at construction.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoToastTask implements Runnable
{
    final YhlcProductInfoQuery query;

    public ProductInfoToastTask(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    @Override
    public void run()
    {
        Toast.makeText(query.getContext(), YhlcProductInfoQuery.getErrorMessage(query), 4000).show();
    }
}
