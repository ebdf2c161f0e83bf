/*
 * Table header model for a DYHZjlscxransferHistory that starts at row 0 and reads the history's
 * column names and ids once, in the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;

/**
 * 表头模型
 */
public class ZjlscxHeaderModel extends TableModel {
		
		final DYHZjlscxransferHistory history;
		
		public ZjlscxHeaderModel(DYHZjlscxransferHistory history) {
			super(history);
			this.history = history ;
			startRow = 0;
			columnNames = DYHZjlscxransferHistory.getColumnNames(history);
			columnIds = DYHZjlscxransferHistory.getColumnIds(history);
		}
	}
