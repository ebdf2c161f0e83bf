/*
 * Table model starting at row 0 whose row and column counts are copied from the owner at
 * construction; a new instance is needed to reflect later counts.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsListModel extends TableModel {
    
    final GuoJinRzrqFlowFunds owner;

    public FlowFundsListModel(GuoJinRzrqFlowFunds owner) {
        super(owner);
        this.owner = owner;
        startRow = 0;
        rowCount = GuoJinRzrqFlowFunds.getRowCount(owner);
        columnCount = GuoJinRzrqFlowFunds.getColumnCount(owner);
    }
}
