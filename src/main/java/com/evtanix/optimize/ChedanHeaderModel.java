/*
 * Table header model for an HbjjWtChedan that starts at row 0 and reads the component's column
 * names and ids once, in the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

/**
 * 表头模型
 *
 */
public class ChedanHeaderModel extends TableModel {

    final HbjjWtChedan chedan;

    public ChedanHeaderModel(HbjjWtChedan chedan) {
        super(chedan);
        this.chedan = chedan;
        this.startRow = 0;
        this.columnNames = HbjjWtChedan.getColumnNames(chedan);
        this.columnIds = HbjjWtChedan.getColumnIds(chedan);
    }
}
