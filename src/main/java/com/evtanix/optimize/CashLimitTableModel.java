/*
 * Table model bound to a JhlcCashLimitSet; at construction it copies the owner's column ids and
 * cell values and sets the total row count to 5000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashLimitSet;

public class CashLimitTableModel extends TableModel {
    final JhlcCashLimitSet owner;

    public CashLimitTableModel(JhlcCashLimitSet owner) {
        super(owner);
        this.owner = owner;
        this.totalCount = 5000;
        this.columnIds = JhlcCashLimitSet.getModelIds(owner);
        this.values = JhlcCashLimitSet.getModelValues(owner);
    }
}
