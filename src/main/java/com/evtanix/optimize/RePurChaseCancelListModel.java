/*
 * Starts an empty table model for the cancel page: zero rows, the page's table ids as column ids
 * and its table data as sort types.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCancelPage;

/**
 * 逆回购撤单页面撤单模型
 * 
 *
 */
public class RePurChaseCancelListModel extends TableModel {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCancelPage page;

	/**
	 * 逆回购撤单列表模型
	 * 
	 * @param page
	 */
	public RePurChaseCancelListModel(RePurChaseCancelPage page) {
		super(page);
		this.page = page;
		rowCount = 0;
		columnIds = RePurChaseCancelPage.getTableIds(page);
		sortTypes = RePurChaseCancelPage.getTableData(page);
	}
}
