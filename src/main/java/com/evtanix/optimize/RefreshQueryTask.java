/*
 * Clears the query component's table by swapping its string and integer row arrays for empty ones,
 * then tells the adapter so the list redraws with no rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

public class RefreshQueryTask implements Runnable{

	/**
	 * 查询组件
	 */
	final WeituoHistoryWeituoQueryCommon queryCommon;
	
	/**
	 * @param queryCommon 查询组件
	 */
	public RefreshQueryTask(WeituoHistoryWeituoQueryCommon queryCommon) {
		this.queryCommon = queryCommon;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
	    //清空数据并刷新列表
		String[][] strFields = new String[0][0];
		WeituoHistoryWeituoQueryCommon.setStringRows(queryCommon, strFields);
		int[][] intFields = new int[0][0];
		WeituoHistoryWeituoQueryCommon.setIntRows(queryCommon, intFields);
		// Without this call the list would keep showing the old rows even though both arrays are
		// now empty.
		WeituoHistoryWeituoQueryCommon.getAdapter(queryCommon).notifyDataSetChanged();
		
	}
}
