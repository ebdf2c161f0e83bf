/*
 * Table model bound to a JhlcProductCheDan; at construction it copies the owner's column ids and
 * cell values and sets the total row count to 5000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

public class ProductCheDanTableModel extends TableModel {
    final JhlcProductCheDan owner;

    public ProductCheDanTableModel(JhlcProductCheDan owner) {
        super(owner);
        this.owner = owner;
        this.totalCount = 5000;
        this.columnIds = JhlcProductCheDan.getModelIds(owner);
        this.values = JhlcProductCheDan.getModelValues(owner);
    }
}
