/*
 * Table model for the fund allocation list; it passes the page to TableModel, keeps its own
 * reference to it and holds the selected value.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zjZjdb;

/**
 * ZjZjdbTableModel - 资金调拨页的列表模型
 */
public class ZjZjdbTableModel extends TableModel {

    final zjZjdb fundAllocationView;
    /** 回包字段 34055 带来的选中值 */
    public int selectedValue;

    public ZjZjdbTableModel(zjZjdb fundAllocationView) {
        super(fundAllocationView);
        this.fundAllocationView = fundAllocationView;
    }
}
