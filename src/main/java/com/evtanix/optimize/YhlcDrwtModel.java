/*
 * Table model tied to a YhlcDrwt component, which is passed to TableModel and kept in a field.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcDrwt;

public class YhlcDrwtModel extends TableModel
{
    final YhlcDrwt component;

    public YhlcDrwtModel(YhlcDrwt component)
    {
        super(component);
        this.component = component;
    }
}
