/*
 * Table model bound to a JhlcProductQuery; at construction it copies the owner's column ids and
 * cell values and sets the total row count to 5000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

public class ProductQueryTableModel extends TableModel {
    final JhlcProductQuery owner;

    public ProductQueryTableModel(JhlcProductQuery owner) {
        super(owner);
        this.owner = owner;
        this.totalCount = 5000;
        this.columnIds = JhlcProductQuery.getModelIds(owner);
        this.values = JhlcProductQuery.getModelValues(owner);
    }
}
