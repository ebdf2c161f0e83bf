/*
 * Runnable that rebuilds the product list header: it gives the header the model, the values and
 * the query's header flags, attaches it to the list view and refreshes the adapter. Nothing
 * happens while the query has no simpleListAdapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoHeaderUpdateTask implements Runnable
{
    final YhlcProductInfoQuery query;
    final ProductInfoModel model;
    final String[] values;

    public ProductInfoHeaderUpdateTask(YhlcProductInfoQuery query, ProductInfoModel model, String[] values)
    {
        this.query = query;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run()
    {
        if (query.simpleListAdapter != null)
        {
            query.header.setModel(model);
            query.header.setValues(values, YhlcProductInfoQuery.getHeaderFlags(query));
            query.listview.setListHeader(query.header);
            if (query.simpleListAdapter != null)
                query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
