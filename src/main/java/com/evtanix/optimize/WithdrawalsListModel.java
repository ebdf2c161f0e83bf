package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.zxgzWithDrawals;

/**
 * Table model for the withdrawals page that starts at row 0. It takes its total and visible row
 * counts from the page once, at construction.
 */
public class WithdrawalsListModel extends TableModel {

    final zxgzWithDrawals drawals;

    public WithdrawalsListModel(zxgzWithDrawals c) {
        super(c);
        this.drawals = c;
        startRow = 0;
        totalCount = zxgzWithDrawals.getTotalRows(c);
        rowCount = zxgzWithDrawals.getRowCount(c);
    }

}
