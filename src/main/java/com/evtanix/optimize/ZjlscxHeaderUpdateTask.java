/*
 * Sets a ZjlscxHeaderModel and values on the history's header view, with colours from
 * getHeaderColors, attaches the header to the list view and refreshes simpleListAdapter if it
 * exists. It touches views, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;

/**
 * 更新表头信息
 */
public class ZjlscxHeaderUpdateTask implements Runnable {
		
		final DYHZjlscxransferHistory history;
		
		final ZjlscxHeaderModel model;
		
		final String[] values;
		
		public ZjlscxHeaderUpdateTask(DYHZjlscxransferHistory history,
				ZjlscxHeaderModel model, String[] values) {
			this.history = history;
			this.model = model;
			this.values = values;
		}

		public void run() {
			history.header.setModel(model);
			
			history.header.setValues(values, DYHZjlscxransferHistory.getHeaderColors(history));
			
			history.listview.setListHeader(history.header);
			
			if (history.simpleListAdapter != null) {
				history.simpleListAdapter.notifyDataSetChanged();
			}
		}
	}
