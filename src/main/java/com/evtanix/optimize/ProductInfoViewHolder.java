/*
 * Holder for one list row's view, cell item and position, tied to a query; the public constructor
 * discards its text-watcher argument and sets only the query.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoViewHolder
{
    public View view;
    public CellItem item;
    public int position;
    final YhlcProductInfoQuery query;

    private ProductInfoViewHolder(YhlcProductInfoQuery query)
    {
        this.query = query;
    }

    public ProductInfoViewHolder(YhlcProductInfoQuery query, ProductInfoTextWatcher productInfoTextWatcher)
    {
        this(query);
    }
}
