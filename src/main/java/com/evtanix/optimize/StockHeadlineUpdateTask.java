/*
 * Runnable that hands the prepared text rows and their color rows to the StockHeadlineWJS table
 * update, so the table can be refreshed from a posted task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.wjs.StockHeadlineWJS;

/**
 * 更新界面表格
 */ 
public class StockHeadlineUpdateTask implements Runnable
{   
	final StockHeadlineWJS stockHeadline;
	final String[][] textRows;
	final int[][] colorRows;
	
	public StockHeadlineUpdateTask(StockHeadlineWJS sh, String[][] tr, int[][] cr) {
		stockHeadline = sh;
		textRows = tr;
		colorRows = cr;
	}
	
	public void run() {
		StockHeadlineWJS.updateTable(stockHeadline, textRows, colorRows);
	}
}
