/*
 * Header model for a YhlcCd table that copies the component's column ids and titles into
 * TableModel's columnIds and columnNames at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

public class YhlcCdHeaderModel extends TableModel
{
    final YhlcCd component;

    public YhlcCdHeaderModel(YhlcCd component)
    {
        super(component);
        this.component = component;
        this.columnIds = YhlcCd.getColumnIds(component);
        this.columnNames = YhlcCd.getColumnTitles(component);
    }
}
