/*
 * Starts an empty table model for the CeDan page, with zero rows, the page's table ids as column
 * ids and its table data as sort types.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseCeDanPage;

/**
 * 逆回购撤单列表模型
 * 
 *
 */
public class RePurChaseCeDanListModel extends TableModel {

	/**
	 * 逆回购撤单页面
	 */
	final RePurChaseCeDanPage page;

	/**
	 * 构造方法
	 * 
	 * @param page
	 */
	public RePurChaseCeDanListModel(RePurChaseCeDanPage page) {
		super(page);
		this.page = page;
		rowCount = 0;
		columnIds = RePurChaseCeDanPage.getTableIds(page);
		sortTypes = RePurChaseCeDanPage.getTableData(page);
	}
}
