/*
 * Table model for the liabilities page that starts at row 0 and takes its row and column counts
 * from the page when it is constructed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqLiabilities;

/**
 * 负债表格的数据模型，行列数取自页面
 */
public class LiabilitiesTableModel extends TableModel {
	 
  final GuoJinRzrqLiabilities liabilities;

  public LiabilitiesTableModel(GuoJinRzrqLiabilities rzrqflow) {
    super(rzrqflow);
    liabilities = rzrqflow;
    startRow = 0;
    rowCount = liabilities.getRowCount(rzrqflow);
    columnCount = rzrqflow.getColumnCount(rzrqflow);
  }
}
