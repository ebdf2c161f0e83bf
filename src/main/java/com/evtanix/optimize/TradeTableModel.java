/*
 * Table model for the trade page that starts at row 0 and copies the page's row and column counts
 * when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqJiaogedan;

/**
 * 交割单表格的数据模型，行列数取自页面
 */
public class TradeTableModel extends TableModel {
	 
  final GuoJinRzrqJiaogedan trade;

  public TradeTableModel(GuoJinRzrqJiaogedan rzrqflow) {
    super(rzrqflow);
    trade = rzrqflow;
    startRow = 0;
    rowCount = trade.getRowCount(rzrqflow);
    columnCount = rzrqflow.getColumnCount(rzrqflow);
  }
}
