/*
 * Table model for the cash-contract list that takes its column ids and names from the screen after
 * the superclass constructor has run, and sets totalCount to 5000.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcCashContractMaintain;

public class CashContractTableModel extends TableModel {
    final JhlcCashContractMaintain maintain;

    public CashContractTableModel(JhlcCashContractMaintain requestWindow) {
        super(requestWindow);
        maintain = requestWindow;
        totalCount = 5000;
        columnIds = JhlcCashContractMaintain.columnIds(requestWindow);
        columnNames = JhlcCashContractMaintain.columnNames(requestWindow);
    }
}
