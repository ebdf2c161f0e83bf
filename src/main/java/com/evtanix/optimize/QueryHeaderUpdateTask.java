/*
 * Sets a QueryHeaderModel and values on the query's header view, with colours from
 * HbjjWtQuery.getHeaderColors, attaches the header to the list view and refreshes
 * simpleListAdapter if it exists. It touches views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

/**
 * 更新表头信息
 */
public class QueryHeaderUpdateTask implements Runnable {
		
		final HbjjWtQuery query;
		
		final QueryHeaderModel model;
		
		final String[] values;
		
		public QueryHeaderUpdateTask(HbjjWtQuery query,
				QueryHeaderModel model, String[] values) {
			this.query = query;
			this.model = model;
			this.values = values;
		}

		public void run() {
			query.header.setModel(model);
			
			query.header.setValues(values, HbjjWtQuery.getHeaderColors(query));
			
			query.listview.setListHeader(query.header);
			
			if (query.simpleListAdapter != null) {
				query.simpleListAdapter.notifyDataSetChanged();
			}
		}
	}
