/*
 * Table model bound to a YhlcProductInfoQuery, which is both passed to TableModel and kept in a
 * field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcProductInfoQuery;

public class ProductInfoModel extends TableModel
{
    final YhlcProductInfoQuery component;

    public ProductInfoModel(YhlcProductInfoQuery component)
    {
        super(component);
        this.component = component;
    }
}
