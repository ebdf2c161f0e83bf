/*
 * Table header model for an HbjjWtQuery that starts at row 0 and reads the query's column names
 * and ids once, in the constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

/**
 * 表头模型
 */
public class QueryHeaderModel extends TableModel {
		
		final HbjjWtQuery query;
		
		public QueryHeaderModel(HbjjWtQuery query) {
			super(query);
			this.query = query;
			startRow = 0;
			columnNames = HbjjWtQuery.getColumnNames(query);
			columnIds = HbjjWtQuery.getColumnIds(query);
		}
	}
