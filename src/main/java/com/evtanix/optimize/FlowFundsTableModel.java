/*
 * Table model for the funds flow page that starts at row 0 and copies the page's row and column
 * counts when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

/**
 * 资金流水表格的数据模型，行列数取自页面
 */
public class FlowFundsTableModel extends TableModel {
  
  final GuoJinRzrqFlowFunds funds;

  public FlowFundsTableModel(GuoJinRzrqFlowFunds rzrqflow) {
    super(rzrqflow);
    funds = rzrqflow;
    startRow = 0;
    rowCount = funds.getRowCount(rzrqflow);
    columnCount = rzrqflow.getColumnCount(rzrqflow);
  }
}
